/*
 * Toolbar whose children are rescaled by AutoLayoutHelper ahead of measurement. Children inflated
 * from XML receive Toolbar params extended with an AutoLayoutInfo parsed from their attributes.
 * Each onMeasure lets the helper apply that info, except inside the layout editor, before Toolbar
 * measures as usual.
 */
package com.lanvilix.zhenlian.utils.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.utils.AutoLayoutHelper;

import androidx.annotation.Nullable;

/**
 * XXX_Layout+auto的基本进化方式
 */
public class AutoToolbar extends Toolbar {

    /**
     * Attached to this toolbar so it can adjust each child using its params.
     */
    private final AutoLayoutHelper layoutHelper = new AutoLayoutHelper(this);

    public AutoToolbar(Context context) {
        super(context);
    }

    public AutoToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public AutoToolbar.AutoToolbarLayoutParams generateLayoutParams(
            AttributeSet attrs) {

        // Toolbar params keep toolbar gravity handling and add the auto-layout info the helper
        // looks for.
        return new AutoToolbar.AutoToolbarLayoutParams(getContext(), attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In edit mode the helper is skipped so previews still render.
        if (!this.isInEditMode()) {
            this.layoutHelper.adjustChildren();
        }
        // Measured after adjustment, so the toolbar sees the rescaled children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class AutoToolbarLayoutParams extends Toolbar.LayoutParams

            implements AutoLayoutHelper.AutoLayoutParams {

        private AutoLayoutInfo autoLayoutInfo;

        public AutoToolbarLayoutParams(Context c, AttributeSet attrs) {
            // Toolbar attributes and auto-layout attributes are read from the same set.
            super(c, attrs);
            this.autoLayoutInfo = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
        }

        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return autoLayoutInfo;
        }
    }

}
