/*
 * Static wrappers over android.util.Log with one fixed tag; String.valueOf turns a null message
 * into "null" instead of passing null to Log.
 */
package logger;

import android.util.Log;

/**
 * 简单日志：调试、错误与异常
 */
public class Logger2 {

    private static final String TAG = "zhenlian";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable throwable, String msg) {
        Log.e(TAG, String.valueOf(msg), throwable);
    }
}
