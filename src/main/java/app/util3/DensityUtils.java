/*
 * Converts dp to pixels by scaling with the display density; adding 0.5 before the int cast rounds
 * positive results, e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28.
 */
package app.util3;

import android.content.Context;

/**
 * dp 与像素换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
