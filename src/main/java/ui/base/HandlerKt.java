package ui.base;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Description:Handler的扩展类
 */

public final class HandlerKt {

     /**
      * The argument is unused; the shared main-looper handler is returned.
      */
     public static Handler getMainHandler(MainThreadHandler mainThreadHandler){
             return MainThreadHandler.mainHandler;
             }


    /**
     * 直接post执行Runnable
     * @param runnable Runnable
     */
    public static boolean postMain(MainThreadHandler mainThreadHandler,Runnable runnable){
        // A zero delay still queues the runnable instead of running it inline.
        return mainThreadHandler.postDelayed(runnable, 0);
    }

    /**
     * 在固定的时间post执行Runnable
     * @param runnable Runnable
     * @param uptimeMillis 执行时间
     */
   public static boolean postAtTimeMain(MainThreadHandler mainThreadHandler,Runnable runnable, long uptimeMillis){
        // The holder is the token, so removeAllCallbacks can clear these posts.
        return MainThreadHandler.mainHandler.postAtTime(runnable, mainThreadHandler, uptimeMillis);
    }

    /**
     * 通过设置延时post执行Runnable
     * @param runnable Runnable
     * @param delayMillis 延时时间
     */
    public static boolean postDelayedMain(MainThreadHandler mainThreadHandler,Runnable runnable, long delayMillis){
        // Negative delays become zero, so the task is never scheduled in the past.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        // Passes the relative delay, e.g. 300, to a method whose
        // parameter is named as a delay.
        return mainThreadHandler.postRunnableDelayed(runnable, delayMillis);
    }

    /**
     * 移除所有的任务
     */
    public static void removeAllCallbacks(MainThreadHandler mainThreadHandler){
        // Removes only callbacks and messages posted with this holder as token.
        MainThreadHandler.mainHandler.removeCallbacksAndMessages(mainThreadHandler);
    }

    /**
     * 移除指定的任务Runnable
     */
    public static void removeCallback(MainThreadHandler mainThreadHandler,Runnable runnable){
        // Removes the runnable from the shared handler whatever token it was posted with.
        MainThreadHandler.mainHandler.removeCallbacks(runnable);
    }
}
