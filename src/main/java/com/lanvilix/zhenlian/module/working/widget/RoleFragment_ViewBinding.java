/*
 * Fills RoleFragment's recycler and refresh layout fields from the layout root by id, and fails
 * with an error if either view is missing or has another type. unbind nulls both fields and this
 * object's reference, and throws if called a second time.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

public class RoleFragment_ViewBinding implements Unbinder {
    private RoleFragment target;


    @UiThread
    public RoleFragment_ViewBinding(RoleFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        // The local copy keeps the fragment reachable after the field is cleared.
        RoleFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView =null;
        target.refresh =null;
    }
}
