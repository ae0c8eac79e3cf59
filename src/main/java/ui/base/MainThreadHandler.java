/*
 * Posts and cancels Runnables on the main thread.
 */
package ui.base;

import android.os.Handler;
import android.os.Looper;

/**
 * Description:主线程Handler
 */

public interface MainThreadHandler {

    /**
     * Interface fields are implicitly public static final, so this single Handler, bound to the
     * main looper, is created once and shared by every implementation.
     */
    Handler mainHandler=new Handler(Looper.getMainLooper());

    Handler getHandler();

    boolean post(Runnable runnable);

    boolean postDelayed(Runnable runnable, long delayMillis);

    void postRunnable(Runnable runnable);

    boolean postRunnableDelayed(Runnable runnable, long delayMillis);
    void cancelAll();
}
