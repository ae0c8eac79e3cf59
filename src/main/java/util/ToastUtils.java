/*
 * Every overload ends in show, which shows the toast right away on the main thread or posts it
 * there through one shared Handler when called from any other thread.
 */
package util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 吐司提示工具：短提示与长提示，可在任意线程调用。
 */
public class ToastUtils {

    /**
     * Bound to the main looper and created once when the class loads; runnables posted from worker
     * threads run on it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShortTextToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShortTextToast(Context context, int resId) {
        // Checked here because getString runs before show's own null check would be reached.
        if (context == null) return;
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongTextToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showLongTextToast(Context context, int resId) {
        if (context == null) return;
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(Context context, final String msg, final int duration) {
        // 空内容不提示
        if (context == null || TextUtils.isEmpty(msg)) return;
        // Uses the application context so a posted toast keeps no reference to an activity; falls
        // back to the given context if that is null.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, duration).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, msg, duration).show();
                }
            });
        }
    }
}
