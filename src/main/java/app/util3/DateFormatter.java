/*
 * Strings longer than ten characters are cut to their first ten. Shorter strings pass unchanged,
 * and empty input gives an empty string.
 */
package app.util3;

import android.text.TextUtils;

/**
 * Shortens a "yyyy-MM-dd HH:mm:ss" time to its date part "yyyy-MM-dd" for display.
 */
public class DateFormatter {

    public static String format(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        return time.length() > 10 ? time.substring(0, 10) : time;
    }
}
