/*
 * TabLayout that runs AutoLayoutHelper over its children before each measure. Inflated children
 * get FrameLayout-based params that also carry an AutoLayoutInfo read from their XML attributes.
 * onMeasure has the helper adjust the children, outside the layout editor, and then defers to the
 * tab layout's own measurement.
 */
package com.lanvilix.zhenlian.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.material.tabs.TabLayout;
import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.utils.AutoLayoutHelper;

/**
 * XXX_Layout+auto的基本进化方式
 */
public class AutoTableLayout extends TabLayout {

    /**
     * Holds this view so it can reach every child's AutoLayoutInfo.
     */
    private final AutoLayoutHelper layoutHelper = new AutoLayoutHelper(this);

    public AutoTableLayout(Context context) {
        super(context);
    }

    public AutoTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public AutoTableLayoutParams generateLayoutParams(AttributeSet attrs) {
        // FrameLayout params fit here because TabLayout descends from FrameLayout through
        // HorizontalScrollView.
        return new AutoTableLayoutParams(getContext(), attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper is bypassed in edit mode so previews measure normally.
        if (!this.isInEditMode()) {
            this.layoutHelper.adjustChildren();
        }
        // Adjustment happens before this call so the measurement uses the new sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class AutoTableLayoutParams extends FrameLayout.LayoutParams

            implements AutoLayoutHelper.AutoLayoutParams {

        private AutoLayoutInfo autoLayoutInfo;

        public AutoTableLayoutParams(Context c, AttributeSet attrs) {
            // Frame attributes and auto-layout attributes come from the same XML set.
            super(c, attrs);
            this.autoLayoutInfo = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
        }

        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return autoLayoutInfo;
        }
    }

}
