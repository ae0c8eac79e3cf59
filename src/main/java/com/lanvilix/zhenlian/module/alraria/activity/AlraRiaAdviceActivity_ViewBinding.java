/*
 * Finds the required views of AlraRiaAdviceActivity in a source view, stores them in its fields
 * and wires the save button to onViewClicked. unbind reverses both and may run only once per
 * binding.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

/**
 * Binds the views and the save click of AlraRiaAdviceActivity. unbind releases them again.
 */
public class AlraRiaAdviceActivity_ViewBinding implements Unbinder {
    private AlraRiaAdviceActivity target;

    private View saveView;

    @UiThread
    public AlraRiaAdviceActivity_ViewBinding(AlraRiaAdviceActivity target) {
        // With only the activity given, the window decor view is used as the root to search for
        // views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlraRiaAdviceActivity_ViewBinding(final AlraRiaAdviceActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or of the wrong type, naming the field in the
        // message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.tv_store = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tv_store'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.adviceEdit = Utils.findRequiredViewAsType(source, R.id.etLoginPassword1, "field 'adviceEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
        saveView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of clicks submits once.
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
        AlraRiaAdviceActivity target = this.target;
        // A second unbind fails because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.tv_store = null;
        target.tv_phone = null;
        target.mToolBar = null;
        target.adviceEdit = null;

        // Removing the listener stops the save view from keeping a reference to the activity after
        // unbind.
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
