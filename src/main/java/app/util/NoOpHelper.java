/*
 * Provides a static method whose empty body does nothing when called.
 */
package app.util;

/**
 * 空实现
 */
public class NoOpHelper {
    public static void doNothing() {
    }
}
