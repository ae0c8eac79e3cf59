// Replacement for AutoLayout (not served): scales a view inflated outside an auto layout.
package com.zhy.autolayout.utils;

import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.config.AutoLayoutConifg;

public class AutoUtils {

    private AutoUtils() {
    }

    /** Treats the view's own px size, margins and padding as design px and scales them. */
    public static void auto(View view) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        config.init(view.getContext());
        if (!config.hasDesignSize()) {
            return;
        }
        AutoLayoutInfo info = new AutoLayoutInfo();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) {
                info.set(AutoLayoutInfo.WIDTH, lp.width);
            }
            if (lp.height > 0) {
                info.set(AutoLayoutInfo.HEIGHT, lp.height);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                info.set(AutoLayoutInfo.MARGIN_LEFT, mlp.leftMargin);
                info.set(AutoLayoutInfo.MARGIN_TOP, mlp.topMargin);
                info.set(AutoLayoutInfo.MARGIN_RIGHT, mlp.rightMargin);
                info.set(AutoLayoutInfo.MARGIN_BOTTOM, mlp.bottomMargin);
            }
        }
        // A TextView's text size is never recorded here, so this stub leaves it unscaled. The
        // library's auto also scales text size.
        info.set(AutoLayoutInfo.PADDING_LEFT, view.getPaddingLeft());
        info.set(AutoLayoutInfo.PADDING_TOP, view.getPaddingTop());
        info.set(AutoLayoutInfo.PADDING_RIGHT, view.getPaddingRight());
        info.set(AutoLayoutInfo.PADDING_BOTTOM, view.getPaddingBottom());
        info.fillAttrs(view);
    }
}
