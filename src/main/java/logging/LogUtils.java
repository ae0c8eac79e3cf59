/*
 * Both methods check LogConfig on every call and replace a null message with the text "null"; one
 * uses a fixed tag, the other the caller's.
 */
package logging;

import android.util.Log;

/**
 * Writes a debug line to logcat while LogConfig has logging on.
 */
public class LogUtils {

    private static final String TAG = "zhenlian";

    public static void log(String message) {
        if (LogConfig.isEnabled()) {
            Log.d(TAG, message == null ? "null" : message);
        }
    }

    public static void log(String tag, String message) {
        if (LogConfig.isEnabled()) {
            Log.d(tag, message == null ? "null" : message);
        }
    }
}
