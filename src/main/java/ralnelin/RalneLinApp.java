/*
 * Creates and holds one process-wide component container, assembled from component definitions
 * found through ComponentDiscoveryService. The container also gets fixed dependencies: the init
 * options, the application context and the first discovered application component. initialize or
 * initializeWithOptions must run before getInstance, which throws until then. After construction,
 * runComponents clears the container's deferral flag and initializes the eager entries. Listeners
 * are kept in per-class lists inside the container's ListenerRegistry and are only touched while
 * holding that registry's lock.
 */
package ralnelin;

import android.content.Context;

import com.volcengine.onekit.component.ComponentDiscoveryService;

import application.ApplicationComponent;
import application.ContextAwareComponent;

import component.ComponentDefinition;
import component.ComponentListener;
import component.Dependency;

import container.ComponentContainer;
import container.ComponentLoader;
import container.ListenerRegistry;

import androidx.annotation.Nullable;

import options.InitOptions;

import java.util.ArrayList;
import java.util.List;

public class RalneLinApp {
    public static RalneLinApp instance;

    public ComponentContainer registry;

    /**
     * Looks up the exact class key, so a component stored under a subtype or supertype is not
     * found and null comes back; the cast is unchecked.
     */
    public <T> T getComponent(Class<T> clazz) {
        return (T) this.registry.components.get(clazz);
    }

    public void runComponents() {
        // Does nothing if no container exists; otherwise it clears deferInit first and then
        // initializes, by index, every entry whose isEager() is true.
        ComponentContainer registry = this.registry;
        if (registry != null) {
            registry.deferInit = false;
            // 初始化所有需要立即创建的组件
            for (int i = 0; i < registry.entries.size(); i++) {
                if (registry.entries.get(i).isEager()) {
                    registry.initialize(i);
                }
            }
        }
    }

    /**
     * The list for a class is created on first use; adding the same listener twice stores it
     * twice.
     */
    public <T> void addListener(Class<T> clazz, ComponentListener<T> listenerProxy) {
        ListenerRegistry listenerRegistry = this.registry.listenerRegistry;
        synchronized (listenerRegistry) {
            List<ComponentListener> list = listenerRegistry.listeners.get(clazz);
            if (list == null) {
                list = new ArrayList<>();
                listenerRegistry.listeners.put(clazz, list);
            }
            list.add(listenerProxy);
        }
    }

    /**
     * Removes one occurrence only; an unknown class or listener is ignored.
     */
    public <T> void removeListener(Class<T> clazz, ComponentListener<T> listenerProxy) {
        ListenerRegistry listenerRegistry = this.registry.listenerRegistry;
        synchronized (listenerRegistry) {
            List<ComponentListener> list = listenerRegistry.listeners.get(clazz);
            if (list != null) {
                list.remove(listenerProxy);
            }
        }
    }

    /**
     * The loader runs twice, once for definitions and once for application components, before the
     * container exists; the configuration is registered before start() is called.
     */
    public RalneLinApp(Context applicationContext, @Nullable InitOptions initOptions) {
        ComponentLoader loader = new ComponentLoader(applicationContext, ComponentDiscoveryService.class);
        List<ComponentDefinition> defs = loader.load(ComponentDefinition.class);
        List<ApplicationComponent> appComps = loader.load(ApplicationComponent.class);

        List<Dependency> staticProxies = new ArrayList<>();
        // initOptions may be null on this path and is handed to Dependency.of as is.
        staticProxies.add(Dependency.of(initOptions, InitOptions.class));
        staticProxies.add(Dependency.of(applicationContext, Context.class));

        if (!appComps.isEmpty()) {
            // Only the first loaded application component is used; a context-aware one is attached
            // to the context before it is offered as a dependency.
            ApplicationComponent applicationComponent = appComps.get(0);
            if (applicationComponent instanceof ContextAwareComponent) {
                ((ContextAwareComponent) applicationComponent).attach(applicationContext);
            }
            staticProxies.add(Dependency.of(applicationComponent, ApplicationComponent.class));
        }
        this.registry = new ComponentContainer(defs, staticProxies.toArray(new Dependency[0]));
        if (initOptions != null) {
            this.registry.register(initOptions.configuration);
        }
        registry.start();
    }

    /**
     * The unlocked read is the fast path; the locked recheck only chooses between returning the
     * instance and throwing.
     */
    public static RalneLinApp getInstance() {
        RalneLinApp app = instance;
        if (app != null) {
            return app;
        }

        synchronized (RalneLinApp.class) {
            if (instance == null) {
                throw new IllegalStateException("RalneLinApp is not initialized. Try to call RalneLinApp.initializeApp(Context, InitOptions) first.");
            }
            return instance;
        }
    }

    public static RalneLinApp initialize(Context applicationContext) {
        return initializeWithOptions(applicationContext, InitOptions.fromContext(applicationContext));
    }

    /**
     * Only the first call builds the instance; later calls return it and ignore their arguments.
     */
    public static RalneLinApp initializeWithOptions(Context applicationContext, InitOptions initOptions) {
        synchronized (RalneLinApp.class) {
            if (instance == null) {
                instance = new RalneLinApp(applicationContext, initOptions);
            }
        }
        return instance;
    }
}
