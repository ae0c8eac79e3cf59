package handler.scheduler;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.reactivex.Scheduler;

import io.reactivex.android.plugins.RxAndroidPlugins;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Factory methods of {@link Scheduler} instances that use {@link Handler}s.
 */
public final class HandlerSchedulers {

    /**
     * Building goes through the plugin hook, and the holder's main-looper Handler is created only
     * when this Callable runs.
     */
    private static final Scheduler mainThreadScheduler = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override public Scheduler call() throws Exception {
            return MainSchedulerHolder.MAIN;
        }
    });

    /** Utility class, no instances. */
    private HandlerSchedulers() {
        throw new AssertionError("No instances.");
    }

    /** A Scheduler which executes actions on a {@link Handler}. */
    public static Scheduler fromLooper(Looper looper) {
      return fromLooperAsync(looper, /*async*/ false);
    }

    /** A Scheduler which executes actions on a {@link Handler}. */
    @SuppressLint("NewApi") // Checking for setAsynchronous() is a runtime check.
    public static Scheduler fromLooperAsync(Looper looper, boolean async) {
      Objects.requireNonNull(looper, "looper == null");
      // setAsynchronous only exists from API 16, so older platforms always get a synchronous
      // scheduler.
      if (Build.VERSION.SDK_INT < 16) {
        async = false;
      } else if (async && Build.VERSION.SDK_INT < 22) {
        // Confirm that the method to set messages as asynchronous is available on this platform.
        // If not, treat it as if async were false.
        Message message = Message.obtain();
        // Before API 22 the method may be absent, so it is probed on a throwaway message.
        try {
            message.setAsynchronous(true);
        } catch (NoSuchMethodError e) {
            async = false;
        }

        // The probe message is never sent, only returned to the pool.
        message.recycle();
      }
      return new HandlerScheduler(new Handler(looper), async);
    }

    /** A Scheduler which executes actions on Android's main thread. */
    public static Scheduler mainThread() {
        // Passed through the hook on every call, so a handler installed later still applies.
        return RxAndroidPlugins.onMainThreadScheduler(mainThreadScheduler);
    }

    public static final class MainSchedulerHolder {
        public static final Scheduler MAIN = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);

        private MainSchedulerHolder() {}
    }

}
