/*
 * Splits a span of elapsed milliseconds into whole hours, the minutes within the hour and the
 * seconds within the minute.
 */
package app.util2;

public class TimeUtil {

    public static final int ONE_DAY_MS = 24 * 60 * 60 * 1000;
    public static final int ONE_HOUR_MS = 60 * 60 * 1000;
    public static final int ONE_MINUTE_MS = 60 * 1000;

    public static long getElapsedMillis(long startMillis) {
        long current = System.currentTimeMillis();
        return current - startMillis;
    }

    public static int toHours(long costMillis) {
        // Keeps whole hours only, so 3,725,000 ms gives 1; for the same span, minutesOfHour gives
        // 2 and secondsOfMinute gives 5.
        return (int) (costMillis / ONE_HOUR_MS);
    }

    public static int minutesOfHour(long costMillis) {
        long temp = costMillis % ONE_HOUR_MS;
        return (int) (temp / ONE_MINUTE_MS);
    }

    public static int secondsOfMinute(long costMillis) {
        long temp = costMillis % ONE_HOUR_MS;
        // An hour is a whole number of minutes, so this leaves the same remainder as taking the
        // minute remainder alone.
        temp = temp % ONE_MINUTE_MS;
        return (int) (temp / 1000);
    }
}
