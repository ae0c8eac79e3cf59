/*
 * Connects RetailShopDataStatisticsFragment to its inflated layout. The constructor looks up each
 * required view in source, stores it in the matching public field and attaches a debounced click
 * listener to tv_shaixuan that forwards to onViewClicked. unbind clears those fields and the
 * listener, and a second call throws, so each instance is bound and released once.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class RetailShopDataStatisticsFragment_ViewBinding implements Unbinder {

    private RetailShopDataStatisticsFragment target;

    /**
     * Kept so that unbind can remove the click listener it attached.
     */
    private View shaixuanView;

    @UiThread
    public RetailShopDataStatisticsFragment_ViewBinding(final RetailShopDataStatisticsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout; the message names both the field
        // and the click method that need it.
        view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");

        target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
        this.shaixuanView = view;
        // The debouncing listener drops clicks that come too close together, then calls
        // onViewClicked, which checks the id again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'",
                TextView.class);
        target.tv_today = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tv_today'",
                TextView.class);
        target.tv_yesterday = Utils.findRequiredViewAsType(source, R.id.tv_yesterday, "field 'tv_yesterday'",
                TextView.class);
        target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'",
                TextView.class);
        target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'",
                TextView.class);


        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.rv_live = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rv_live'", RecyclerView.class);
        target.rv_title = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rv_title'", RecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        RetailShopDataStatisticsFragment target = this.target;
        if (target == null) {
            // A repeated unbind fails loudly instead of doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as released before any fields are nulled.
        this.target = null;
        target.tv_shaixuan = null;
        target.tv_unit = null;
        target.tv_today = null;
        target.tv_yesterday = null;
        target.tv_month = null;
        target.tv_year = null;
        target.refresh = null;
        target.rv_live = null;
        target.rv_title = null;
        // Removing the listener drops the anonymous class's reference to the fragment held by the
        // view.
        shaixuanView.setOnClickListener(null);
        shaixuanView = null;
    }
}
