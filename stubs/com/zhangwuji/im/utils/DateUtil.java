// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: times shown in the chat lists.
package com.zhangwuji.im.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** A session's time (seconds): the time today, else the date. */
    public static String getSessionTime(int timeStamp) {
        return getTimeDiffDesc(new Date(timeStamp * 1000L));
    }

    /** "HH:mm" today, "昨天 HH:mm" yesterday, else the date. */
    public static String getTimeDiffDesc(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar today = Calendar.getInstance();
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (sameDay(then, today)) {
            return time;
        }
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(then, today)) {
            return "昨天 " + time;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
