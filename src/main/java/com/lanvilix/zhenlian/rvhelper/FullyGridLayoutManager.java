/*
 * A GridLayoutManager that reports it cannot scroll vertically, so drag gestures are left to the
 * enclosing scrolling view; the layout of rows and spans is unchanged.
 */
package com.lanvilix.zhenlian.rvhelper;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager for lists nested in scrolling parents: the list does not scroll by itself,
 * so the parent scrolls it as a whole.
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
