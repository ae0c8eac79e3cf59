/*
 * Binds StockHistoryDetailFragment's views from its layout root. The recycler, refresh layout and
 * search field are looked up by id into the fragment's fields. tv_shaixuan, tv_search and tv_reset
 * each get a debouncing click listener that calls the fragment's onViewClicked with the clicked
 * view. Each lookup throws if its id is missing or the view has another type. The three clickable
 * views are also held here so unbind can detach their listeners; unbind must run once, since a
 * second call throws.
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

public class StockHistoryDetailFragment_ViewBinding implements Unbinder {
    private StockHistoryDetailFragment target;

    private View shaixuanView;
    private View searchView;
    private View resetView;

    @UiThread
    public StockHistoryDetailFragment_ViewBinding(final StockHistoryDetailFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);

        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);

        // tv_shaixuan is both stored in the fragment and made clickable, so this one lookup serves
        // both.
        View view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
        target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
        shaixuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View searchView = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        // Assigned through this because the local shadows the field; unbind reads the field.
        this.searchView = searchView;
        searchView.setOnClickListener(new DebouncingOnClickListener() {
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
        StockHistoryDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Fields are nulled first, then listeners are removed. The listeners capture the fragment,
        // so removing them keeps the views from holding it reachable.
        target.mRecyclerView = null;
        target.refresh = null;
        target.et_search = null;
        target.tv_shaixuan = null;
        shaixuanView.setOnClickListener(null);
        shaixuanView = null;

        searchView.setOnClickListener(null);
        searchView = null;

        resetView.setOnClickListener(null);
        resetView = null;
    }
}
