/*
 * Binds UserVipActivity's title, toolbar and list fields by id on the UI thread, and nulls them on
 * unbind. The toolbar is looked up as a plain Toolbar to match the field's type. A missing or
 * mismatched view fails during binding.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class UserVipActivity_ViewBinding implements Unbinder {
    private UserVipActivity target;

    @UiThread
    public UserVipActivity_ViewBinding(UserVipActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserVipActivity_ViewBinding(UserVipActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserVipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released, so a later unbind throws before
        // touching any field.
        this.target = null;

        target.tvTitle = null;
        target.toolBar = null;
        target.recycle = null;
    }
}
