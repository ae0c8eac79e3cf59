/*
 * Connects ReceptionFragment to its layout. The constructor stores four views in the fragment's
 * fields and sends clicks on tv_shaixuan, tv_search and tv_reset to its onViewClicked; unbind
 * clears the fields and removes those listeners. onViewClicked must tell the three views apart
 * itself, since all three call it.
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

public class ReceptionFragment_ViewBinding implements Unbinder {

    private ReceptionFragment target;
    private View tvShaixuanView;
    private View tvSearchView;
    private View tvResetView;

    @UiThread
    public ReceptionFragment_ViewBinding(ReceptionFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        // tv_shaixuan is both a field and a click target, so one lookup serves both, and the cast
        // then checks its type.
        View view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
        target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
        tvShaixuanView = view;
        // Debounced, so a quick second tap on any of these views does not call onViewClicked
        // again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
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
        ReceptionFragment target = this.target;
        // Unbinding twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refresh = null;
        target.et_search = null;
        target.tv_shaixuan = null;

        // tv_search and tv_reset have no fragment field, so only the references kept here can
        // reach them, and their listeners are removed through those references.
        tvShaixuanView.setOnClickListener(null);
        tvShaixuanView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        tvResetView.setOnClickListener(null);
        tvResetView = null;
    }
}
