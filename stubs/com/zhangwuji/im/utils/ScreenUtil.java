// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: dp to px.
package com.zhangwuji.im.utils;

import android.content.Context;

public class ScreenUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
