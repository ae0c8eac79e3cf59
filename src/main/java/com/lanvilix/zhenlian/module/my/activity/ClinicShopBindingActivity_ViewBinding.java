/*
 * Connects ClinicShopBindingActivity's title, toolbar and list fields to the views with matching
 * ids, and clears them on unbind. Each lookup is required, so a missing id fails at bind time
 * rather than leaving a null field.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class ClinicShopBindingActivity_ViewBinding implements Unbinder {
    private ClinicShopBindingActivity target;

    @UiThread
    public ClinicShopBindingActivity_ViewBinding(ClinicShopBindingActivity target) {
        // Uses the window's decor view, so the content layout must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClinicShopBindingActivity_ViewBinding(ClinicShopBindingActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClinicShopBindingActivity target = this.target;
        // Unbinding twice throws rather than being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mToolBar = null;
        target.mRecyclerView = null;
    }
}
