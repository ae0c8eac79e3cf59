/*
 * A plain HashMap with no locking of its own. ComponentContainer.initialize synchronizes on the
 * registry object itself while reading it.
 */
package container;

import component.ComponentListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listeners per component class; callers lock the registry while changing it.
 */
public class ListenerRegistry {

    public final Map<Class<?>, List<ComponentListener>> listeners = new HashMap<>();
}
