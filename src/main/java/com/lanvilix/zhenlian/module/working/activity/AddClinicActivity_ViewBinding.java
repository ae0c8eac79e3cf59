/*
 * Connects AddClinicActivity's view fields to views looked up by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the root.
 * Each lookup is required, so a missing id or a view of the wrong type fails at binding time
 * instead of leaving a field null. unbind nulls every field and may be called only once per
 * binding.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class AddClinicActivity_ViewBinding implements Unbinder {
    private AddClinicActivity target;

    @UiThread
    public AddClinicActivity_ViewBinding(AddClinicActivity target) {
        // Because the lookup starts at the decor view, the activity's layout must already be set
        // when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddClinicActivity_ViewBinding(AddClinicActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the exception message when the view is absent or has
        // another type.
        target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
        // Field names don't always follow the ids: the org list comes from rv_live, and below the
        // tab bar comes from live_sliding_tab.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.ctl_title = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'ctl_title'", CommonTabLayout.class);
        target.ll_bind_account = Utils.findRequiredViewAsType(source, R.id.ll_bind_account, "field 'll_bind_account'", LinearLayout.class);
        target.ll_creat_account = Utils.findRequiredViewAsType(source, R.id.ll_creat_account, "field 'll_creat_account'", LinearLayout.class);
        target.ll_send_bind = Utils.findRequiredViewAsType(source, R.id.ll_send_bind, "field 'll_send_bind'", LinearLayout.class);
        target.tv_create_account = Utils.findRequiredViewAsType(source, R.id.tv_create_account, "field 'tv_create_account'", TextView.class);
        target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddClinicActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, activity code that still runs, such as finishRefresh, finds
        // these views null.
        target.rv_history = null;
        target.mRecyclerView = null;
        target.refresh = null;
        target.mToolBar = null;
        target.mTvTitle = null;
        target.ll_search = null;
        target.et_search = null;
        target.et_name = null;
        target.ctl_title = null;
        target.ll_bind_account = null;
        target.ll_creat_account = null;
        target.ll_send_bind = null;
        target.tv_create_account = null;
        target.tv_history = null;
    }
}
