/*
 * Date helpers built on SimpleDateFormat with the default locale, creating a new formatter on each
 * call. Parsing returns null instead of throwing. The string version of formatDate tries the full
 * pattern, then the date-only pattern, and returns the input unchanged if neither works.
 */
package app.util3;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    private static final String DAY = "yyyy-MM-dd";
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * 按格式解析，解析不了返回 null
     */
    public static Date parseDate(String time, String pattern) {
        if (TextUtils.isEmpty(time)) return null;
        try {
            // A new formatter is created on each call because SimpleDateFormat instances are not
            // thread-safe to share.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) return "";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 把服务端的时间字符串（yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd）按 pattern 重新格式化；
     * 解析不了时原样返回
     */
    public static String formatDate(String time, String pattern) {
        // FULL is tried first because parse ignores trailing text, so the day pattern would also
        // accept a full timestamp and drop its time.
        Date date = parseDate(time, FULL);
        if (date == null) date = parseDate(time, DAY);
        return date == null ? time : formatDate(date, pattern);
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return getCurrentDate(DAY);
    }

    public static String getCurrentDate(String pattern) {
        return formatDate(new Date(), pattern);
    }

    /**
     * 明天，yyyy-MM-dd
     */
    public static String getTomorrowDate() {
        // Adds one calendar day, so the month and year roll over at their ends.
        return formatDate(addDays(new Date(), 1), DAY);
    }

    /**
     * 今天是星期几（按系统语言，如“星期一”）
     */
    public static String getWeekday() {
        // EEEE gives the full day name in the default locale.
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A negative days value moves the date backward.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前月份，1 到 12
     */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from zero, hence the + 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 是否为真实存在的日期：yyyy-MM-dd 或 yyyyMMdd
     */
    public static boolean isValidDate(String date) {
        if (TextUtils.isEmpty(date)) return false;
        String pattern;
        // Checking the shape first means only digit strings in one of the two layouts reach the
        // parser.
        if (date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            pattern = DAY;
        } else if (date.matches("\\d{8}")) {
            pattern = "yyyyMMdd";
        } else {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // Non-lenient parsing rejects out-of-range fields, such as month 13 or day 31 in a 30-day
        // month, instead of rolling them into the next month.
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        // The string is valid only if parsing succeeds and reaches its last character.
        return format.parse(date, position) != null && position.getIndex() == date.length();
    }
}
