/*
 * Keeps created components in a concurrent map keyed by class, and keeps all definitions in a
 * list. A component is created through initialize, or by start when deferInit is false. Dependency
 * instances go into the map at construction, so a definition for the same type is never created.
 * After each creation, the listeners registered for that type in listenerRegistry are called.
 */
package container;

import component.ComponentDefinition;
import component.ComponentListener;
import component.Dependency;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the created components by class, and the definitions of those not created yet.
 */
public class ComponentContainer {

    public final Map<Class<?>, Object> components = new ConcurrentHashMap<>();
    public final List<ComponentDefinition> entries;
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();
    /** 为 true 时，start() 不创建立即组件，留给 RalneLinApp.runComponents() */
    public boolean deferInit = true;

    public ComponentContainer(List<ComponentDefinition> definitions, Dependency... dependencies) {
        this.entries = new ArrayList<>(definitions);
        for (Dependency dependency : dependencies) {
            if (dependency.instance != null) {
                components.put(dependency.type, dependency.instance);
            }
        }
    }

    public void register(Object instance) {
        if (instance != null) {
            // The key is the runtime class, not an interface, so a lookup by a supertype will not
            // find the instance. A second instance of the same class replaces the first.
            components.put(instance.getClass(), instance);
        }
    }

    public void start() {
        if (!deferInit) {
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i).isEager()) {
                    initialize(i);
                }
            }
        }
    }

    /**
     * index is a position in entries. Creation is skipped when the type is already present. A null
     * from create stores nothing and notifies nobody, so a later call tries again.
     */
    public void initialize(int index) {
        ComponentDefinition definition = entries.get(index);
        if (components.containsKey(definition.getType())) {
            return;
        }
        Object component = definition.create(this);
        if (component == null) {
            return;
        }
        components.put(definition.getType(), component);
        // The listener list is copied under the registry lock and called after the lock is
        // released. This lets a listener change the registry without a
        // ConcurrentModificationException, and the lock is not held during callbacks.
        List<ComponentListener> copy;
        synchronized (listenerRegistry) {
            List<ComponentListener> list = listenerRegistry.listeners.get(definition.getType());
            copy = list == null ? new ArrayList<ComponentListener>() : new ArrayList<>(list);
        }
        for (ComponentListener listener : copy) {
            listener.onComponentCreated(component);
        }
    }
}
