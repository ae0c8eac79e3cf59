/*
 * Connects CourseProPackageFragment to its inflated layout: the constructor looks up four views by
 * id into the fragment's public fields and routes taps on four more views to onViewClicked through
 * butterknife's DebouncingOnClickListener. Those clickable views are kept in fields so unbind can
 * detach their listeners, and unbind nulls every reference and refuses a second call.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

public class CourseProPackageFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind; a second unbind detects that and throws.
     */
    private CourseProPackageFragment target;

    private View viewTvSearch;
    private View viewLlAddProCombo;
    private View viewBack;
    private View viewTvReset;

    @UiThread
    public CourseProPackageFragment_ViewBinding(final CourseProPackageFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception naming the field when the id is absent or
        // the view has another type, so the layout must contain all four views.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
        // Only the four ids listed in the fragment's @OnClick get a listener here; each one
        // forwards to the same onViewClicked switch.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        viewTvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_pro_combo, "method 'onViewClicked'");
        viewLlAddProCombo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        viewTvReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseProPackageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before any field is touched, so the guard above catches every
        // later unbind call.
        this.target = null;

        // Once these are null, the fragment's resetRefresh returns early instead of touching the
        // refresh layout.
        target.mRecyclerView = null;
        target.refresh = null;
        target.et_search = null;
        target.cb_agreement = null;

        // Detaching each listener stops taps on views that outlive the binding from calling into
        // the fragment.
        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
        viewLlAddProCombo.setOnClickListener(null);
        viewLlAddProCombo = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewTvReset.setOnClickListener(null);
        viewTvReset = null;
    }
}
