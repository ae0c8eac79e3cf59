// Replacement for AgentWeb's LogUtils (com.just.agentweb, not served): writes to logcat.
package com.just.agentweb;

import android.util.Log;

public class LogUtils {

    /**
     * Always logs here; AgentWeb's logs only in debug mode.
     */
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
