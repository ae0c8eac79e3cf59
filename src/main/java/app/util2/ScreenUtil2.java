/*
 * Converts between dp, px and a layout designed 480 pixels wide, using the display metrics of one
 * shared instance, and reports the screen and status bar sizes. getInstance creates the instance
 * on its first call and keeps the application context of the context it was given; contexts passed
 * in later calls are ignored.
 */
package app.util2;

import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class ScreenUtil2 {

    private Context context;

    private static ScreenUtil2 instance;

    private ScreenUtil2(Context context) {
        // Keeping the application context rather than an activity stops the static instance from
        // holding on to a short-lived screen.
        this.context = context.getApplicationContext();
    }

    private float getDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.density;
    }

    public static ScreenUtil2 getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenUtil2(context);
        }
        return instance;
    }

    public int dp2px(int design) {
        // Rounds to the nearest pixel: density 1.5 and 15dp gives 22.5 + 0.5, which truncates to
        // 23.
        return (int)(getDensity(context) * design + 0.5);
    }

    public int getWidthPercent() {
        int screenWidth = getScreenWidth();
        // Gives the screen width as a percentage of 480; a screen 720px wide gives 150.
        return screenWidth * 100 / 480;
    }

    // 按 480 宽度等比换算
    public int designWidthToPx(int design) {
        int screenWidth = getScreenWidth();
        // Multiplying before dividing keeps precision: a design value of 100 on a 1080px-wide
        // screen gives 225.
        return design * screenWidth / 480;
    }

    public int getScreenHeight() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public int getScreenWidth() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public int getStatusBarHeight() {

        int statusBarHeight = 0;
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimens = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            // Reads the internal status_bar_height resource id by reflection; if any step fails,
            // the exception is printed and 0 is returned.
            int resourceId = Integer.parseInt(field.get(dimens).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;

    }

    public int px2dp(int pxValue) {
        // Adding 0.5 before truncating rounds to nearest: density 3 and 30px gives 10.
        return (int) (pxValue / getDensity(context) + 0.5);
    }
}
