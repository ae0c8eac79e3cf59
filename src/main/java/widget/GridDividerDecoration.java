/*
 * Spaces and colours the items of a vertical grid or staggered grid. getItemOffsets splits the
 * horizontal spacing among columns and reserves dividerHeight below items, or none below last-row
 * items when edges are excluded. onDrawOver then paints bands under the children and strips
 * between columns with a ColorDrawable of the builder's colour. The Builder gathers sizes in
 * pixels and is the only way to build one.
 */
package widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;

import androidx.core.content.ContextCompat;

/**
 * 适用于GridsLayoutManager和StaggeredGridLayoutManager垂直方向
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * When false, items judged to be on the edge get no bottom gap or band.
     */
    private boolean includeEdges;
    private int dividerHeight;

    /**
     * 间距
     */
    private int spacing;

    /**
     * A solid colour drawable that is moved with setBounds and drawn for each band and strip.
     */
    private Drawable divider;
    public Paint paint;
    public PathEffect pathEffect;

    public static class Builder {
        private Context context;
        private Resources resources;
        private boolean includeEdges;
        private int dividerHeight;
        private int spacing;
        private int color;

        public Builder(Context context) {
            this.context = context;
            this.resources = context.getResources();
            // Defaults are edges on, zero height and spacing, and white.
            includeEdges = true;// default
            dividerHeight = 0;
            spacing = 0;
            color = Color.WHITE;
        }

        public GridDividerDecoration build() {
            return new GridDividerDecoration(dividerHeight, spacing, color, includeEdges);
        }

        public Builder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public Builder setColorRes(@ColorRes int colorRes) {
            setColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        public Builder setDividerHeight(float dividerHeight) {
            // COMPLEX_UNIT_PX keeps the value in pixels, so it is only truncated: 2.7 becomes 2.
            this.dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, dividerHeight, resources.getDisplayMetrics());
            return this;
        }

        public Builder setDividerHeightRes(@DimenRes int dividerHeight) {
            this.dividerHeight = resources.getDimensionPixelSize(dividerHeight);
            return this;
        }

        public Builder setIncludeEdges(boolean includeEdges) {
            this.includeEdges = includeEdges;
            return this;
        }

        public Builder setSpacing(float spacing) {
            this.spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, spacing, resources.getDisplayMetrics());
            return this;
        }

        public Builder setSpacingRes(@DimenRes int spacing) {
            this.spacing = resources.getDimensionPixelSize(spacing);
            return this;
        }

    }

    private GridDividerDecoration(int dividerHeight, int spacing, @ColorInt int color, boolean includeEdges) {
        this.dividerHeight = dividerHeight;
        this.includeEdges = includeEdges;
        this.spacing = spacing;

        this.divider = new ColorDrawable(color);

        paint = new Paint();
        float[] dash = new float[]{15,10,15,10};
        pathEffect = new DashPathEffect(dash, 5);
    }

    /**
     * 是否是网格最后一行
     * @param pos           索引
     * @param spanCount     每行的格子数
     * @param childCount    总格子数
     */
    private boolean isLastRow(int pos, int spanCount, int childCount) {
        // 总格子数为spanCount的倍数，指定最后一行格子up切断剩余的格子数(切断格子小于spanCount)
        int up = childCount % spanCount;
        // Example: 10 items in 3 columns give up = 1, so only position 9 is in the last row; 9
        // items give up = 0, so positions 6 to 8 are.
        if (up == 0) {
            if (pos >= childCount - spanCount) {
                return true;
            }
        } else {
            if (pos >= childCount - up) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前的网格列数
     */
    private int getSpanCount(RecyclerView parent) {
        // Returns -1 for any other layout manager.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = -1;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * For grids and vertical staggered grids an edge item is one in the last row. For horizontal
     * staggered grids it is every spanCount-th position, e.g. 2, 5, 8 for three spans. Any other
     * manager never has one.
     */
    private boolean isEdgeItem(RecyclerView parent, int itemPosition, int spanCount, int childCount) {
        // first, determine the layout manager.
        RecyclerView.LayoutManager mManager = parent.getLayoutManager();
        if (mManager instanceof GridLayoutManager) {
            return isLastRow(itemPosition, spanCount, childCount);
        } else if (mManager instanceof StaggeredGridLayoutManager) {
            // is it vertical or horizontal?
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) mManager;
            int orientation = staggeredGridLayoutManager.getOrientation();

            if (orientation == RecyclerView.VERTICAL) {
                return isLastRow(itemPosition, spanCount, childCount); // vertical layouts care about bottom
            }
            // horizontal layouts care about right
            return (itemPosition + 1) % spanCount == 0;
        }
        // unknown layout manager. We'll ignore it.
        return false;
    }

    /**
     * Paints a band dividerHeight tall under each attached child, across the child's width plus
     * its side margins. The edge test uses the child index and attached count, not adapter
     * positions.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        int spanCount = getSpanCount(parent);
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isEdgeItem(parent, i, spanCount, childCount)) {
                if (!includeEdges) {
                    continue;
                }
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Paints a strip of width spacing to the right of each child that is not in the last column.
     * It reaches down past the bottom margin by dividerHeight so it meets the band below.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        int spanCount = getSpanCount(parent);
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int posi = parent.getChildViewHolder(child).getAdapterPosition();
            // The column comes from the adapter position modulo spanCount; staggered grids use the
            // span index instead, since items there are not placed in position order.
            boolean lastColumn = (posi + 1) % spanCount == 0;
            if (child.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                lastColumn = ((StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams()).getSpanIndex() == spanCount - 1;
            }
            if (lastColumn) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin + dividerHeight;
            final int left = child.getRight() + params.rightMargin;
            int right = left + spacing;
            // The last attached child gets a zero-width strip, so nothing is drawn for it.
            if (i == childCount - 1)
                right -= spacing;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        // The edge test here counts all adapter items, while the drawing passes count only
        // attached children.
        int childCount = parent.getAdapter().getItemCount();
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams())
                .getViewLayoutPosition();
        // A negative layout position leaves outRect unchanged.
        if (itemPosition < 0)
            return;
        // The left and right offsets below follow from column, spacing and spanCount. With spacing
        // 30 and 3 columns: column 0 gets 0 and 20, column 1 gets 10 and 10, column 2 gets 20 and
        // 0. Each item gives up 20 in all and every gap between neighbours comes to 30.
        int column = itemPosition % spanCount;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        // 左右间距
        outRect.set(column * spacing / spanCount, 0, spacing
                - (column + 1) * spacing / spanCount, isEdgeItem(parent, itemPosition, spanCount, childCount) ? (includeEdges ? dividerHeight : 0)
                : dividerHeight);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent,
                           RecyclerView.State state) {
        // Bands are drawn before strips, and both are drawn on top of the children.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

}
