/*
 * Connects StockHistoryFragment to its inflated layout. It finds the four annotated views by id,
 * stores them in the fragment's public fields, and routes clicks on the filter, search and reset
 * buttons to onViewClicked. unbind reverses this by nulling the fields and detaching the
 * listeners; it may run only once, because a second call throws.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class StockHistoryFragment_ViewBinding implements Unbinder {
    private StockHistoryFragment target;

    /**
     * Kept only so that unbind can detach the listeners set on these views.
     */
    private View shaixuanView;
    private View searchView;
    private View resetView;

    @UiThread
    public StockHistoryFragment_ViewBinding(final StockHistoryFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the layout lacks the id or the view has a different
        // type, so the layout and these fields must stay in step.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
        target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
        shaixuanView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so one tap runs onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        resetView = view;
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
        StockHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of running again. The
        // fragment's null check on refresh relies on these fields being nulled.
        this.target = null;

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
