/*
 * Runs when the message queue it was added to goes idle and applies the stored status-bar
 * background through DoctorHomeActivity. It then registers a StatusBarLayoutListener to apply the
 * background again on the next decor-view layout change.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.os.MessageQueue;

public class StatusBarIdleHandler implements MessageQueue.IdleHandler {
    /**
     * Both fields are read later by StatusBarLayoutListener.
     */
    public final DoctorHomeActivity activity;
    public final int backgroundRes;

    public StatusBarIdleHandler(DoctorHomeActivity activity, int backgroundRes) {
        this.activity = activity;
        this.backgroundRes = backgroundRes;
    }

    @Override
    public boolean queueIdle() {
        // Idle handler 在消息队列中没有消息需要处理时被调用
        DoctorHomeActivity.setStatusBarBackground(activity, backgroundRes);

        // 监听布局变化
        activity.getWindow().getDecorView().addOnLayoutChangeListener(new StatusBarLayoutListener(this));

        // 执行一次任务后，需要返回false，之后该idle handler会被自动removed
        return false;
    }
}
