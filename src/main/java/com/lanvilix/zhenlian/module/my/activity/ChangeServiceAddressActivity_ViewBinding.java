/*
 * Connects ChangeServiceAddressActivity's four view fields to the views with matching ids, and
 * clears them again on unbind. Each lookup is required, so a layout lacking one of the ids fails
 * when the binding is created rather than later with a null field.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class ChangeServiceAddressActivity_ViewBinding implements Unbinder {
    private ChangeServiceAddressActivity target;

    @UiThread
    public ChangeServiceAddressActivity_ViewBinding(ChangeServiceAddressActivity target) {
        // Binds against the window's decor view, so the activity's content layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeServiceAddressActivity_ViewBinding(ChangeServiceAddressActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeServiceAddressActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling refresh here is what makes finishRefreshing's null check return early after
        // unbinding.
        target.mTvTitle = null;
        target.mToolBar = null;
        target.mRecyclerView = null;
        target.refresh = null;
    }
}
