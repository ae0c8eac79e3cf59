/*
 * A RecyclerView layout manager that places every item on each layout pass, measuring each one and
 * wrapping to the next line, and records totalHeight. scrollVerticallyBy moves all children by the
 * clamped change of verticalOffset. Each later layout pass subtracts verticalOffset, so the scroll
 * position survives relayout.
 */
package com.lanvilix.zhenlian.rvhelper;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out left to right and starts a new line when the next item does not fit, like tags
 * in a flow. All items are laid out at once; the list is meant for short tag lists.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Content height including paddings, from the last layout pass; it caps scrolling.
     */
    private int totalHeight;
    private int verticalOffset;

    public FlowLayoutManager() {
        // Lets the RecyclerView measure itself from this layout, e.g. when its height is
        // wrap_content.
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All views are scrapped and re-added from position 0 on every pass.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            totalHeight = 0;
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(child);
            int childHeight = getDecoratedMeasuredHeight(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int usedWidth = childWidth + lp.leftMargin + lp.rightMargin;
            int usedHeight = childHeight + lp.topMargin + lp.bottomMargin;
            // A new line starts when the item would pass the right edge, unless the line is empty.
            if (left + usedWidth > getPaddingLeft() + width && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, left, top - verticalOffset, left + usedWidth,
                    top + usedHeight - verticalOffset);
            left += usedWidth;
            lineHeight = Math.max(lineHeight, usedHeight);
        }
        // E.g. two lines of height 40 with top and bottom padding of 10 give 10 + 40 + 40 + 10 =
        // 100.
        totalHeight = top + lineHeight + getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // E.g. totalHeight 800 in a 500 px view allows offsets 0..300; at offset 250 a dy of 100
        // moves only 50, and the returned 50 tells RecyclerView how much of the scroll was used.
        int maxOffset = Math.max(0, totalHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, verticalOffset + dy));
        int consumed = target - verticalOffset;
        verticalOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
