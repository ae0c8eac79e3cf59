/*
 * DrawerLayout that lets AutoLayoutHelper rescale its children before measuring. Children inflated
 * from XML receive drawer layout params extended with an AutoLayoutInfo read from their
 * attributes, and each onMeasure applies that info through the helper before the drawer's own
 * measurement, skipping the helper in the layout editor.
 */
package com.lanvilix.zhenlian.utils.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.utils.AutoLayoutHelper;

/**
 * XXX_Layout+auto的基本进化方式
 */
public class AutoDrawerLayout extends DrawerLayout {

    /**
     * The helper walks this layout's children and uses their AutoLayoutInfo.
     */
    private final AutoLayoutHelper layoutHelper = new AutoLayoutHelper(this);

    public AutoDrawerLayout(Context context) {
        super(context);
    }

    public AutoDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public AutoDrawerLayout.AutoDrawerLayoutParams generateLayoutParams(
            AttributeSet attrs) {

        // Drawer params keep attributes such as layout_gravity working while adding the
        // auto-layout info.
        return new AutoDrawerLayout.AutoDrawerLayoutParams(getContext(), attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Edit mode skips adjustment so design previews still measure.
        if (!this.isInEditMode()) {
            this.layoutHelper.adjustChildren();
        }
        // Runs after adjustment so the drawer measures the rescaled children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class AutoDrawerLayoutParams extends DrawerLayout.LayoutParams

            implements AutoLayoutHelper.AutoLayoutParams {

        private AutoLayoutInfo autoLayoutInfo;

        public AutoDrawerLayoutParams(Context c, AttributeSet attrs) {
            // Standard drawer attributes are parsed first, then the auto-layout ones from the same
            // set.
            super(c, attrs);
            this.autoLayoutInfo = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
        }

        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return autoLayoutInfo;
        }
    }

}
