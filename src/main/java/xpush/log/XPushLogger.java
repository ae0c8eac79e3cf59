/*
 * Keeps logging settings in static fields and passes each call that clears isLoggable to the
 * current LogSink, together with the shared tag. configure and setLoggingEnabled set enabled,
 * level and tag together, while each setter changes only one of them. Logging starts off: enabled
 * is false and level sits above every priority, so both must change before anything reaches the
 * sink.
 */
package xpush.log;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Static front for all logging; a call reaches the sink only when enabled and its priority is at
 * least level.
 */
public final class XPushLogger {

    public static final String DEFAULT_TAG = "XPushLog";
    /**
     * Above every android.util.Log priority (ASSERT is 7), so nothing passes even if enabled is
     * switched on by itself.
     */
    private static final int DEFAULT_LEVEL = 10; // disabled
    /**
     * Zero lets every android.util.Log priority through, VERBOSE (2) being the lowest.
     */
    private static final int LEVEL_ALL = 0;
    /**
     * Starts as an AndroidLogSink; setSink replaces it for every later call.
     */
    private static LogSink sink = new AndroidLogSink();
    // 日志消息的标签
    private static String tag = DEFAULT_TAG;
    // 特定记录器实例是否启用.
    private static boolean enabled = false;
    // 此记录器将记录的最低优先级.
    private static int level = DEFAULT_LEVEL;

    /**
     * Static-only; throws even when reached through reflection.
     */
    private XPushLogger() {
        throw new UnsupportedOperationException("Do not need instantiate!");
    }


    public static void debug(String msg) {
        if (isLoggable(Log.DEBUG)) {
            // Every single-message method passes a null Throwable to the sink.
            sink.log(Log.DEBUG, tag, msg, null/*no tr*/);
        }
    }


    /**
     * A non-empty tag turns on every priority under that tag; null or empty turns logging off and
     * resets level and tag.
     */
    public static void configure(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            setEnabled(true);
            setLevel(LEVEL_ALL); // all
            setTag(tag);
        } else {
            setEnabled(false);
            setLevel(DEFAULT_LEVEL);
            // Turning logging off also sets the tag to the empty string, not DEFAULT_TAG, so
            // logging switched back on only through setEnabled and setLevel writes under an empty
            // tag.
            setTag("");
        }
    }


    /**
     * true uses DEFAULT_TAG; false goes through the same reset as an empty tag.
     */
    public static void setLoggingEnabled(boolean enabled) {
        if (enabled) {
            configure(DEFAULT_TAG);
        } else {
            configure("");
        }
    }

    public static void error(String msg) {
        if (isLoggable(Log.ERROR)) {
            sink.log(Log.ERROR, tag, msg, null/*no tr*/);
        }
    }

    public static void error(String msg, Throwable tr) {
        if (isLoggable(Log.ERROR)) {
            sink.log(Log.ERROR, tag, msg, tr);
        }
    }

    public static void error(Throwable tr) {
        if (isLoggable(Log.ERROR)) {
            // Only the Throwable is passed; the message given to the sink is null.
            sink.log(Log.ERROR, tag, null/*no msg*/, tr);
        }
    }

    /**
     * Compares with >=, so setLevel(Log.WARN) lets WARN, ERROR and ASSERT (5, 6, 7) through and
     * drops INFO and everything below it.
     */
    private static boolean isLoggable(int priority) {
        // A null sink disables output here instead of throwing at the call sites.
        return sink != null && enabled && priority >= level;
    }

    public static void info(String msg) {
        if (isLoggable(Log.INFO)) {
            sink.log(Log.INFO, tag, msg, null/*no tr*/);
        }
    }


    public static boolean isEnabled() {
        return enabled;
    }


    public static void setEnabled(boolean enabled) {
        XPushLogger.enabled = enabled;
    }


    public static void setSink(@NonNull LogSink sink) {
        // The field is static, so the new sink takes effect at once for every caller.
        XPushLogger.sink = sink;
    }


    public static void setLevel(int level) {
        // Any int is accepted: values above 7 let nothing through, and values of 2 or less let
        // everything through.
        XPushLogger.level = level;
    }


    public static void setTag(String tag) {
        XPushLogger.tag = tag;
    }

    public static void verbose(String msg) {
        if (isLoggable(Log.VERBOSE)) {
            sink.log(Log.VERBOSE, tag, msg, null/*no tr*/);
        }
    }


    public static void warn(String msg) {
        if (isLoggable(Log.WARN)) {
            sink.log(Log.WARN, tag, msg, null/*no tr*/);
        }
    }


    public static void wtf(String msg) {
        if (isLoggable(Log.ASSERT)) {
            sink.log(Log.ASSERT, tag, msg, null/*no tr*/);
        }
    }

    /**
     * Uses the given tag for this call only; the shared tag is left unchanged.
     */
    public static void wtf(String tag, String msg) {
        if (isLoggable(Log.ASSERT)) {
            // The parameter tag shadows the field, so the sink gets the caller's tag.
            sink.log(Log.ASSERT, tag, msg, null/*no tr*/);
        }
    }
}
