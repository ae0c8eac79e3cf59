/*
 * Binds RetailShopListFragment's views from a layout root and routes their clicks back to it. The
 * constructor looks up the recycler, refresh layout and search field by id and stores them in the
 * fragment's fields. It then attaches a debouncing click listener to each of five views, and every
 * listener calls the fragment's onViewClicked with the clicked view. The clickable views are also
 * kept in this object's fields so that unbind can detach them. unbind must run once: it nulls
 * everything, and a second call throws.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

public class RetailShopListFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how unbind detects a second call.
     */
    private RetailShopListFragment target;

    private View addressView;
    private View shaixuanView;
    private View searchView;
    private View addProServiceView;
    private View resetView;

    @UiThread
    public RetailShopListFragment_ViewBinding(final RetailShopListFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the quoted description goes into that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);

        View view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onViewClicked'");
        target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
        addressView = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        View applicationWorkplace = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
        target.tv_shaixuan = Utils.castView(applicationWorkplace, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
        shaixuanView = applicationWorkplace;
        applicationWorkplace.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        View searchView = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        // The local variable shadows the field, so the field must be set through this; without
        // that assignment unbind would dereference null.
        this.searchView = searchView;
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        View addProServiceView = Utils.findRequiredView(source, R.id.ll_add_pro_service,"method 'onViewClicked'");
        this.addProServiceView = addProServiceView;
        addProServiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        View resetView = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        this.resetView = resetView;
        resetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Read into a local before the field is cleared, so the fragment's fields can still be
        // nulled below.
        RetailShopListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.refresh = null;
        target.et_search = null;
        target.tv_address = null;
        target.tv_shaixuan = null;

        // addressView and shaixuanView are the same objects as tv_address and tv_shaixuan. The
        // listeners capture the fragment, so removing them keeps the views from holding it
        // reachable.
        addressView.setOnClickListener(null);
        addressView = null;

        shaixuanView.setOnClickListener(null);
        shaixuanView = null;

        searchView.setOnClickListener(null);
        searchView = null;

        addProServiceView.setOnClickListener(null);
        addProServiceView = null;

        resetView.setOnClickListener(null);
        resetView = null;
    }
}
