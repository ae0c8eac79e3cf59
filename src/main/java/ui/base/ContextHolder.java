/*
 * Gives access to a Context and to resources resolved through it: strings, formatted strings,
 * colors, drawables and system services by class.
 */
package ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * Description:Context上下文资源的持有者
 */

public interface ContextHolder {

    Context getContext();

    Resources getResourcesOf() ;

    String getString(@StringRes int resId);

    /**
     * Returns the resolved color value, not the resource id passed in.
     */
    @ColorInt
    int getColorValue(@ColorRes int colorId);

    Drawable getDrawableRes(@DrawableRes int drawableId);

    String getFormattedString(@StringRes int resId, Object... args);
    <S> S getServiceOf(@NonNull Class<S> serviceClass);
}
