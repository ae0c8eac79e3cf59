/*
 * Binds a FragmentLiveCourse's recycler list and refresh layout from its inflated view by id, and
 * clears both fields again on unbind.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

public class FragmentLiveCourse_ViewBinding implements Unbinder {

    private FragmentLiveCourse target;

    @UiThread
    public FragmentLiveCourse_ViewBinding(FragmentLiveCourse target, View source) {
        this.target = target;

        target.rv_live = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rv_live'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentLiveCourse target = this.target;
        // A second unbind fails here because the first call nulled the target; the target is
        // cleared before its fields so this check holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_live = null;
        target.refresh = null;
    }

}
