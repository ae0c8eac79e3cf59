// Replacement for Android-PullToRefresh (com.handmark, not served): what can be set on the loading indicator.
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

/**
 * Declares only setLoadingDrawable; the library's interface also has label and typeface setters.
 */
public interface ILoadingLayout {

    void setLoadingDrawable(Drawable drawable);
}
