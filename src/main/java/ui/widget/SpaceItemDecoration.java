/*
 * Adds a fixed gap below each RecyclerView item, and can leave out the gap under the item at
 * adapter position 0.
 */
package ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 间隔
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private boolean skipFirst;

    public SpaceItemDecoration(int spacing, boolean skipFirst) {
        this.spacing = spacing;
        this.skipFirst = skipFirst;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // A view that is being removed can report NO_POSITION (-1); that is not 0, so it still
        // gets the gap.
        int position = parent.getChildAdapterPosition(view);
        if (skipFirst && position == 0) {
            return;
        }

        outRect.bottom = spacing;
    }
}
