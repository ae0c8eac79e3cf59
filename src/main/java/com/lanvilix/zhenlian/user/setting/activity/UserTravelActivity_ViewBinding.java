/*
 * Binds UserTravelActivity's four view fields by id on the UI thread and clears them again on
 * unbind. Every lookup is required and typed, so a missing id or a view of another class fails
 * during binding. No click listeners are set.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoTableLayout;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class UserTravelActivity_ViewBinding implements Unbinder {
    private UserTravelActivity target;

    @UiThread
    public UserTravelActivity_ViewBinding(UserTravelActivity target) {
        // With no explicit root, lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserTravelActivity_ViewBinding(UserTravelActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
        target.table = Utils.findRequiredViewAsType(source, R.id.travel_table, "field 'table'", AutoTableLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.travel_viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserTravelActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run, and a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolBar = null;
        target.table = null;
        target.viewPager = null;
    }
}
