/*
 * Applies a status bar background once the main queue goes idle, then registers a
 * StatusBarLayoutListener to reapply it after the next layout.
 */
package com.lanvilix.zhenlian.module.prescription.activity;

import android.os.MessageQueue;

class StatusBarIdleHandler implements MessageQueue.IdleHandler {//判断主线程何时空闲
    StatusBarIdleHandler(HomeActivity homeActivity, int resId) {
        activity = homeActivity;
        backgroundRes = resId;
    }

    final HomeActivity activity;
    final int backgroundRes;

    @Override
    public boolean queueIdle() {
        activity.setStatusBarBackground(backgroundRes);
        activity.getWindow().getDecorView().addOnLayoutChangeListener(new StatusBarLayoutListener(this));
        // Returning false removes this idle handler after one run.
        return false;
    }
}
