/*
 * Hosts VisitsOnlineFragment in a plain container layout with no toolbar, and can paint the system
 * status-bar background view with a resource. That painting can be deferred:
 * postStatusBarBackground queues a StatusBarIdleHandler on the current thread's message queue. The
 * handler applies the background when the queue is idle, and again after the next decor layout
 * change through StatusBarLayoutListener.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

import app.prescription.ui.VisitsOnlineFragment;

public class DoctorHomeActivity extends BaseActivity {
    /**
     * Found lazily through a runtime id lookup and reused afterwards. It stays null while the
     * lookup fails, so later calls retry it.
     */
    public View statusBarView; // 缓存 statusBarView

    /**
     * Static bridge that lets the idle handler and the layout listener reach the private instance
     * method.
     */
    public static void setStatusBarBackground(DoctorHomeActivity activity, int backgroundRes) {
        activity.setStatusBarBackground(backgroundRes);
    }

    private void setStatusBarBackground(int backgroundRes) {
        if (statusBarView == null) {
            int statusBarId = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(statusBarId);
        }

        if (statusBarView != null) {
            statusBarView.setBackgroundResource(backgroundRes);
        } else {
            // 错误的情况：statusBarView 仍然为 null
            Log.e("LLL", "statusBarView is null.");
        }
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, DoctorHomeActivity.class);
        activity.startActivity(intent);
    }
    @Override
    public int getView() {
        return R.layout.activity_container;
    }

    @Override
    public boolean onImmersionBar() {
        return true;
    }
    private boolean initImmersionBar() {
        if (statusBarView != null) {
            postStatusBarBackground(R.color.main_color);
        }
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.main_color)
                .keyboardEnable(true)
                .init();
        return false;
    }

    private boolean initStatusBar() {
        initStatusBarColor();
        return false;
    }

    private void initStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postStatusBarBackground(R.drawable.bg_t_gradient_main_color4shallow5);
        }
    }

    private void postStatusBarBackground(int backgroundRes) {
        // Looper.myQueue needs a Looper on the calling thread. The handler runs when that queue
        // next has no pending messages.
        Looper.myQueue().addIdleHandler(new StatusBarIdleHandler(this, backgroundRes));
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        loadDoctorFragment();
    }
    /**
     * Each call adds a new fragment into R.id.content rather than replacing one already there.
     */
    public void loadDoctorFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content, new VisitsOnlineFragment())
                .commit();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
