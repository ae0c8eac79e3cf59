/*
 * Connects the activity's view fields and its click handler to the inflated layout. The
 * one-argument constructor uses the window's decor view as the root. The two-argument constructor
 * looks up each required view by id and assigns it to the target. It routes clicks on the month
 * label and the back button to onViewClicked through debouncing listeners. unbind reverses all of
 * this and fails on a second call.
 */
package com.lanvilix.zhenlian.module.valrenia.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class BrimeDexMyInvitedRecordActivity_ViewBinding implements Unbinder {
    private BrimeDexMyInvitedRecordActivity target;
    private View backView;
    private View orderTimeView;

    @UiThread
    public BrimeDexMyInvitedRecordActivity_ViewBinding(BrimeDexMyInvitedRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrimeDexMyInvitedRecordActivity_ViewBinding(final BrimeDexMyInvitedRecordActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.ctl_title = Utils.findRequiredViewAsType(source, R.id.ctl_title, "field 'ctl_title'", CommonTabLayout.class);
        // The month label is both a field and a click source, so it is looked up once, then cast
        // for the field and kept for removing its listener.
        view = Utils.findRequiredView(source, R.id.tv_order_time, "field 'tv_order_time' and method 'onViewClicked'");
        target.tv_order_time = Utils.castView(view, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
        orderTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_all_money = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tv_all_money'", TextView.class);
        // The back button only has a click handler and no field, so the view is kept only in
        // backView for unbind.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BrimeDexMyInvitedRecordActivity target = this.target;
        // Clearing target before the remaining work makes any later call throw instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refresh = null;
        target.ctl_title = null;
        target.tv_order_time = null;
        target.tv_all_money = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // click handlers.
        orderTimeView.setOnClickListener(null);
        orderTimeView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
