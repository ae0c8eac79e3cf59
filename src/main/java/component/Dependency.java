/*
 * Built only through of, whose Class<T> parameter ties the instance to its key type.
 * ComponentContainer skips a Dependency whose instance is null.
 */
package component;

/**
 * A ready-made instance registered in the container under a class.
 */
public class Dependency {

    public final Object instance;
    public final Class<?> type;

    private Dependency(Object instance, Class<?> type) {
        this.instance = instance;
        this.type = type;
    }

    public static <T> Dependency of(T instance, Class<T> type) {
        return new Dependency(instance, type);
    }
}
