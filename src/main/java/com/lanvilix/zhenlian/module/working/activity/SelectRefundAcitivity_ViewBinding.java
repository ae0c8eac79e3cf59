/*
 * Binds the views of the SelectRefundAcitivity layout to its fields and sends debounced clicks on
 * the check view to its onViewClicked. The one-argument constructor uses the window's decor view
 * as the search root. unbind clears every bound field and the click listener, and a second call
 * throws.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class SelectRefundAcitivity_ViewBinding implements Unbinder {
    private SelectRefundAcitivity target;
    /**
     * Holds the clickable check view so unbind can remove its listener after the target's fields
     * have been set to null.
     */
    private View checkView;

    @UiThread
    public SelectRefundAcitivity_ViewBinding(SelectRefundAcitivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectRefundAcitivity_ViewBinding(final SelectRefundAcitivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.rv_medicine = Utils.findRequiredViewAsType(source, R.id.rv_medicine, "field 'rv_medicine'", RecyclerView.class);
        // findRequiredView fails when the id is absent from the source view, and its error message
        // includes this description.
        View view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClicked'");
        target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
        checkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectRefundAcitivity target = this.target;
        // Setting target to null first means any later call fails here rather than running the
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mTvTitle = null;
        target.rv_medicine = null;
        target.tv_check = null;
        target.tv_num = null;
        target.tv_price = null;

        checkView.setOnClickListener(null);
        checkView = null;
    }
}
