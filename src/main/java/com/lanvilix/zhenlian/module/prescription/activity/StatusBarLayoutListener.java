/*
 * Reapplies the idle handler's background on the decor view's next layout change, for the case
 * where layout replaced the first setting.
 */
package com.lanvilix.zhenlian.module.prescription.activity;

import android.view.View;

class StatusBarLayoutListener implements View.OnLayoutChangeListener {
    private final StatusBarIdleHandler idleHandler;

    StatusBarLayoutListener(StatusBarIdleHandler idleHandler) {
        this.idleHandler = idleHandler;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        idleHandler.activity.setStatusBarBackground(idleHandler.backgroundRes);
        // Removes itself at once, so the background is reapplied exactly once per queued change.
        idleHandler.activity.getWindow().getDecorView().removeOnLayoutChangeListener(this);
    }
}
