/*
 * Leaves a gap of dividerHeight dp below each list item and paints a coloured bar in that gap,
 * pulled in from both sides by horizontalInset dp and by the list's own padding. Both values are
 * converted from dp on each call.
 */
package widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.ColorInt;

import app.util3.CommonUtils;

public class ColorDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;
    private int horizontalInset;
    private int dividerHeight;

    public ColorDividerDecoration(int horizontalInset, int dividerHeight, @ColorInt int color) {
        this.horizontalInset = horizontalInset;
        this.dividerHeight = dividerHeight;

        paint = new Paint();
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // The gap is reserved under every item, the last one included.
        outRect.set(0, 0, 0, CommonUtils.dpToPx(parent.getContext(), dividerHeight));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int w_inset = CommonUtils.dpToPx(parent.getContext(), horizontalInset);
        int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // The loop stops one short of the attached child count, so the bottom-most visible child
        // keeps its gap but gets no bar.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts below the child's bottom margin, so it sits inside the reserved gap.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + CommonUtils.dpToPx(parent.getContext(), dividerHeight);
            c.drawRect(left + w_inset, top, right - w_inset, bottom, paint);
        }
    }
}
