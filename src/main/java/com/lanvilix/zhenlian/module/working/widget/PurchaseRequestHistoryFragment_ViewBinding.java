/*
 * Connects PurchaseRequestHistoryFragment to its layout. The constructor stores nine views in the
 * fragment's fields and sends clicks on tv_company, tv_search and tv_reset to the fragment's
 * onViewClicked; unbind undoes both. All three clicks reach the same method, so it must tell them
 * apart by the clicked view. The three clicked views are also kept here, because two of them have
 * no fragment field and unbind needs them to remove the listeners.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class PurchaseRequestHistoryFragment_ViewBinding implements Unbinder {

    private PurchaseRequestHistoryFragment target;
    private View tvCompanyView;
    private View tvSearchView;
    private View tvResetView;

    @UiThread
    public PurchaseRequestHistoryFragment_ViewBinding(PurchaseRequestHistoryFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        // tv_company is both a bound field and a click target, so it is found once and then cast
        // to TextView.
        View view = Utils.findRequiredView(source, R.id.tv_company, "field 'tv_company' and method 'onViewClicked'");
        target.tv_company = Utils.castView(view, R.id.tv_company, "field 'tv_company'", TextView.class);
        tvCompanyView = view;
        // The debouncing listener ignores a click that comes before the previous debounced click
        // has been released. A double tap therefore reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_title_state = Utils.findRequiredViewAsType(source, R.id.tv_title_state, "field 'tv_title_state'", TextView.class);
        target.ll_psd_change = Utils.findRequiredViewAsType(source, R.id.ll_psd_change, "field 'll_psd_change'", LinearLayout.class);
        target.ll_filter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'll_filter'", LinearLayout.class);
        target.emptyViewPager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'emptyViewPager'", BaseViewPager.class);
        target.orderStatesTab = Utils.findRequiredViewAsType(source, R.id.order_states_tab, "field 'orderStatesTab'", SlidingTabLayout.class);
        // tv_search and tv_reset are click targets only, and the fragment gets no field for them.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        tvResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PurchaseRequestHistoryFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refresh = null;
        target.et_search = null;
        target.tv_company = null;
        target.tv_title_state = null;
        target.ll_psd_change = null;
        target.ll_filter = null;
        target.emptyViewPager = null;
        target.orderStatesTab = null;

        // Listeners are removed through the views kept here, since the fragment's fields no longer
        // reach them. The references are then dropped.
        tvCompanyView.setOnClickListener(null);
        tvCompanyView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        tvResetView.setOnClickListener(null);
        tvResetView = null;
    }
}
