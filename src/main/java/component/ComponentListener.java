/*
 * ComponentContainer.initialize calls it after storing a new component, outside the registry lock.
 */
package component;

/**
 * Told when the component of its class has been created.
 */
public interface ComponentListener<T> {

    void onComponentCreated(T component);
}
