/*
 * CardView whose children are resized by AutoLayoutHelper before each measure pass.
 * generateLayoutParams gives every inflated child params that carry an AutoLayoutInfo parsed from
 * the same XML attributes. onMeasure asks the helper to apply that info to the children, except in
 * the layout editor, then runs the normal CardView measurement.
 */
package com.lanvilix.zhenlian.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.utils.AutoLayoutHelper;

import androidx.annotation.Nullable;

/**
 * XXX_Layout+auto的基本进化方式
 */
public class AutoCardView extends CardView {

    /**
     * Bound to this view; it reads each child's AutoLayoutParams when adjusting.
     */
    private final AutoLayoutHelper layoutHelper = new AutoLayoutHelper(this);

    public AutoCardView(Context context) {
        super(context);
    }

    public AutoCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public AutoCardView.AutoCardLayoutParams generateLayoutParams(
            AttributeSet attrs) {

        // The inflater calls this for each XML child, and returning the auto params is what lets
        // the helper find layout info on the children.
        return new AutoCardView.AutoCardLayoutParams(getContext(), attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Skipped in edit mode so layout previews measure children without the helper.
        if (!this.isInEditMode()) {
            this.layoutHelper.adjustChildren();
        }
        // Children are adjusted first so the card measures them at their adjusted sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class AutoCardLayoutParams extends FrameLayout.LayoutParams

            implements AutoLayoutHelper.AutoLayoutParams {

        private AutoLayoutInfo autoLayoutInfo;

        /**
         * Reads the standard frame params and the auto-layout attributes from the same attribute
         * set.
         */
        public AutoCardLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            this.autoLayoutInfo = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
        }

        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return autoLayoutInfo;
        }
    }

}
