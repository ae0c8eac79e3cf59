/*
 * Static helpers that resolve resources and system services through a ContextHolder's context.
 * They use ContextCompat for colors, drawables and services so the same call works across platform
 * versions.
 */
package ui.base;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

/**
 * Description:Context上下文资源的相关扩展类
 */

public final class ResourceExtKt {

    public static  Resources getResourcesOf(ContextHolder contextHolder){
        return contextHolder.getContext().getResources();
    }

    public static String getStringOf(ContextHolder contextHolder, int resId){
        return contextHolder.getContext().getString(resId);
    }

    /**
     * Goes through the holder's getResourcesOf rather than its context, so the result depends on
     * what that implementation returns. The args fill the string's format specifiers in order.
     */
    public static String getFormattedString(ContextHolder contextHolder, int resId, Object... args){
        return contextHolder.getResourcesOf().getString(resId, args);
    }

    @ColorInt
    public static int getColorCompat(ContextHolder contextHolder, int colorId){
        return ContextCompat.getColor(contextHolder.getContext(), colorId);
    }

    public static Drawable getDrawableCompat(ContextHolder contextHolder, int drawableId) {
        return ContextCompat.getDrawable(contextHolder.getContext(), drawableId);
    }

    public static Object getSystemService(ContextHolder contextHolder, final Class serviceClass){
        return ContextCompat.getSystemService(contextHolder.getContext(),serviceClass);
    }
}
