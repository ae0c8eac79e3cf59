/*
 * ButterKnife binding for ChangeAccountActivity. The one-argument constructor uses the window's
 * decor view as the root. The two-argument constructor finds each required view by id and casts it
 * into the activity's fields, failing with the quoted field name if a view is missing. unbind()
 * sets those same fields to null and can run only once: a second call throws IllegalStateException
 * because target is already null. Any @BindView field added to the activity needs a matching line
 * in both places.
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

public class ChangeAccountActivity_ViewBinding implements Unbinder {
    private ChangeAccountActivity target;

    @UiThread
    public ChangeAccountActivity_ViewBinding(ChangeAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeAccountActivity_ViewBinding(ChangeAccountActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChangeAccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mToolBar = null;
        target.mRecyclerView = null;
        target.refresh = null;
    }
}
