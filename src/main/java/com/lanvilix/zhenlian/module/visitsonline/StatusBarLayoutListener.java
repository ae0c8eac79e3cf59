/*
 * Reapplies the status-bar background held by its StatusBarIdleHandler on the decor view's first
 * layout change, then unregisters itself, so each registration fires at most once.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.view.View;

public class StatusBarLayoutListener implements View.OnLayoutChangeListener {
    public final StatusBarIdleHandler handler;

    public StatusBarLayoutListener(StatusBarIdleHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLayoutChange(View view, int l, int t, int r, int b,
                               int oldl, int oldt, int oldr, int oldb) {
        // 在view的OnLayoutChangeListener中去设置statusBar
        DoctorHomeActivity.setStatusBarBackground(handler.activity, handler.backgroundRes);

        // removed后不再接收变化
        handler.activity.getWindow().getDecorView().removeOnLayoutChangeListener(this);
    }
}
