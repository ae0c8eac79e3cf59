/*
 * Reports whether a tap comes too soon after the one before it, using a shared two-slot history of
 * uptime timestamps that every call updates, whether or not the tap counts as fast.
 */
package app.util3;

import android.os.SystemClock;

/**
 * 防止暴力点击
 */

public final class ClickThrottle {
    private static final long[] clickTimes = new long[2];

    /**
     * 固定1500ms
     */
    public static boolean isFastClick() {
        return isFastClickWithin(1500);
    }

    /**
     * 两次执行操作的间隔时间
     * @param during 毫秒
     */
    public static boolean isFastClickWithin(int during) {
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        // Example: previous tap at 10000 ms, now 11000, window 1500: 10000 >= 9500, so it returns
        // true, and 11000 becomes the time the next call compares against.
        return clickTimes[0] >= SystemClock.uptimeMillis() - during;
    }
}
