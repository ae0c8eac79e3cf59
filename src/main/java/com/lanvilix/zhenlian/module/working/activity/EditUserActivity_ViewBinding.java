/*
 * Connects four views in the edit-user layout to EditUserActivity.onViewClicked through debouncing
 * click listeners. It keeps each view so that unbind can detach its listener and drop the
 * reference.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class EditUserActivity_ViewBinding implements Unbinder {
    private EditUserActivity target;

    private View viewBack;
    private View viewShengshiqu;
    private View viewConfirm;
    private View viewPermissCheck;

    @UiThread
    public EditUserActivity_ViewBinding(EditUserActivity target) {
        // Searches the activity's whole window, so the views must already be inflated when this is
        // called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditUserActivity_ViewBinding(final EditUserActivity target, View source) {
        this.target = target;

        View view;
        // If a view is missing, findRequiredView throws and names the bound method in its message.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shengshiqu, "method 'onViewClicked'");
        viewShengshiqu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_permiss_check, "method 'onViewClicked'");
        viewPermissCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind call fails here, because target is cleared at the start of the first
        // call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;


        // Removing each listener stops later clicks from reaching an activity that has been
        // released.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewShengshiqu.setOnClickListener(null);
        viewShengshiqu = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewPermissCheck.setOnClickListener(null);
        viewPermissCheck = null;
    }
}
