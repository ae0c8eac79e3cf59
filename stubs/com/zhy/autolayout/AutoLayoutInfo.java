// Replacement for AutoLayout (not served): the px sizes a view was given in its layout, scaled to the screen.
package com.zhy.autolayout;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.config.AutoLayoutConifg;

public class AutoLayoutInfo {

    public static final int WIDTH = 0;
    public static final int HEIGHT = 1;
    public static final int TEXT_SIZE = 2;
    public static final int PADDING_LEFT = 3;
    public static final int PADDING_TOP = 4;
    public static final int PADDING_RIGHT = 5;
    public static final int PADDING_BOTTOM = 6;
    public static final int MARGIN_LEFT = 7;
    public static final int MARGIN_TOP = 8;
    public static final int MARGIN_RIGHT = 9;
    public static final int MARGIN_BOTTOM = 10;
    static final int COUNT = 11;

    // design px per attribute; NaN where the layout gave no px value
    private final float[] designPx = new float[COUNT];

    public AutoLayoutInfo() {
        java.util.Arrays.fill(designPx, Float.NaN);
    }

    public void set(int attr, float px) {
        designPx[attr] = px;
    }

    /** Writes the scaled sizes into the view's layout params, padding and text size. */
    public void fillAttrs(View view) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        config.init(view.getContext());
        // With no design size in the manifest, this stub leaves the view unscaled. The library's
        // config throws instead, asking for design_width and design_height.
        if (!config.hasDesignSize()) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (!Float.isNaN(designPx[WIDTH])) {
                lp.width = config.scaleWidth(designPx[WIDTH]);
            }
            if (!Float.isNaN(designPx[HEIGHT])) {
                lp.height = config.scaleHeight(designPx[HEIGHT]);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = scaled(config, MARGIN_LEFT, mlp.leftMargin, true);
                mlp.topMargin = scaled(config, MARGIN_TOP, mlp.topMargin, false);
                mlp.rightMargin = scaled(config, MARGIN_RIGHT, mlp.rightMargin, true);
                mlp.bottomMargin = scaled(config, MARGIN_BOTTOM, mlp.bottomMargin, false);
            }
        }
        view.setPadding(scaled(config, PADDING_LEFT, view.getPaddingLeft(), true),
                scaled(config, PADDING_TOP, view.getPaddingTop(), false),
                scaled(config, PADDING_RIGHT, view.getPaddingRight(), true),
                scaled(config, PADDING_BOTTOM, view.getPaddingBottom(), false));
        if (view instanceof TextView && !Float.isNaN(designPx[TEXT_SIZE])) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleHeight(designPx[TEXT_SIZE]));
        }
    }

    private int scaled(AutoLayoutConifg config, int attr, int current, boolean horizontal) {
        float px = designPx[attr];
        if (Float.isNaN(px)) {
            return current;
        }
        return horizontal ? config.scaleWidth(px) : config.scaleHeight(px);
    }
}
