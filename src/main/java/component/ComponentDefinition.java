/*
 * create receives the ComponentContainer itself, so it can read that container's components map. A
 * null result leaves the type unregistered.
 */
package component;

import container.ComponentContainer;

/**
 * Describes one component: the class it is registered under, whether it is created at start-up,
 * and how it is created.
 */
public interface ComponentDefinition {

    Class<?> getType();

    boolean isEager();

    Object create(ComponentContainer container);
}
