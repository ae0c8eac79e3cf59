/*
 * Binds a LiveOtherColumnFragment's list and refresh layout by id and nulls them on unbind. The
 * mRecyclerView field is filled from the view with id rv_live, and handleCourseList and
 * finishRefresh treat a null refresh as this cleared state.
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

public class LiveOtherColumnFragment_ViewBinding implements Unbinder {

    private LiveOtherColumnFragment target;

    @UiThread
    public LiveOtherColumnFragment_ViewBinding(LiveOtherColumnFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        LiveOtherColumnFragment target = this.target;
        // A repeated unbind throws because the first call already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refresh = null;
    }

}
