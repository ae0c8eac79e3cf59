/*
 * Connects StandingBookActivity's four view fields to the views with matching ids under a root
 * view, and clears them again on unbind. Each lookup throws if the id is missing or the view has
 * the wrong type.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class StandingBookActivity_ViewBinding implements Unbinder {
    private StandingBookActivity target;

    @UiThread
    public StandingBookActivity_ViewBinding(StandingBookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StandingBookActivity_ViewBinding(StandingBookActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StandingBookActivity target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mToolBar = null;
        target.mRecyclerView = null;
        target.refresh = null;
    }
}
