/*
 * Holds one static flag, off until setEnabled(true) is called, that LogUtils reads before each
 * write.
 */
package logging;

/**
 * Switches the app's own logging (LogUtils) on or off.
 */
public class LogConfig {

    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        LogConfig.enabled = enabled;
    }

    static boolean isEnabled() {
        return enabled;
    }
}
