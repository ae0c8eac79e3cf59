/*
 * Turns an AppBarLayout's raw vertical offset into three states and reports only the changes
 * between them. state remembers the last state, so onStateChanged fires once per change, while
 * onScrolled receives every offset.
 */
package share;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 对AppBarLayout的状态的切换进行监听
 */
public abstract class OnOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Starts as IDLE, so a first callback at a middle offset reports nothing, while a first
     * callback at offset 0 reports EXPANDED.
     */
    private OffsetState state = OffsetState.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (state != OffsetState.EXPANDED) {
                onStateChanged(appBarLayout, OffsetState.EXPANDED);
            }
            state = OffsetState.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (state != OffsetState.COLLAPSED) {
                onStateChanged(appBarLayout, OffsetState.COLLAPSED);
            }
            state = OffsetState.COLLAPSED;
        } else {
            if (state != OffsetState.IDLE) {
                onStateChanged(appBarLayout, OffsetState.IDLE);
            }
            state = OffsetState.IDLE;
        }
        onScrolled(appBarLayout, verticalOffset);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, OffsetState offsetState);

    public void onScrolled(AppBarLayout appBarLayout, int verticalOffset) {
    }

    public enum OffsetState {
        /* 展开 */
        EXPANDED,
        /* 折叠 */
        COLLAPSED,
        /* 中间 */
        IDLE
    }
}
