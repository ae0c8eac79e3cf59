/*
 * Binds OnFragmentAcitivity's toolbar by id from a root view, which defaults to the window's decor
 * view, and clears the field in unbind.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class OnFragmentAcitivity_ViewBinding implements Unbinder {
    private OnFragmentAcitivity target;

    @UiThread
    public OnFragmentAcitivity_ViewBinding(OnFragmentAcitivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OnFragmentAcitivity_ViewBinding(OnFragmentAcitivity target, View source) {
        this.target = target;

        // The tool_bar id is required, and binding fails if it is absent or not an AutoToolbar.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnFragmentAcitivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the field, so a second unbind call throws instead of touching
        // the activity.
        this.target = null;

        target.mToolBar = null;
    }
}
