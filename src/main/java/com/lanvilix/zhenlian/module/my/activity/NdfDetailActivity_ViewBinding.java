/*
 * Looks up the activity's seven bound views by id under a root view and stores them in its public
 * fields; unbind clears them again. Each binder holds one target and can be unbound only once.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class NdfDetailActivity_ViewBinding implements Unbinder {
    private NdfDetailActivity target;

    @UiThread
    public NdfDetailActivity_ViewBinding(NdfDetailActivity target) {
        // Uses the window's decor view as the root, so the layout must already be inflated into
        // the window for the lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NdfDetailActivity_ViewBinding(NdfDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is absent or the view has another type; the
        // string names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_jgfx = Utils.findRequiredViewAsType(source, R.id.tv_jgfx, "field 'tv_jgfx'", TextView.class);
        target.tv_zjjy = Utils.findRequiredViewAsType(source, R.id.tv_zjjy, "field 'tv_zjjy'", TextView.class);
        target.tv_moshi = Utils.findRequiredViewAsType(source, R.id.tv_moshi, "field 'tv_moshi'", TextView.class);
        target.tv_dayin = Utils.findRequiredViewAsType(source, R.id.tv_dayin, "field 'tv_dayin'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        target.ll_jbsc = Utils.findRequiredViewAsType(source, R.id.ll_jbsc, "field 'll_jbsc'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NdfDetailActivity target = this.target;
        // A second unbind throws, because the first unbind clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the view references the activity holds.
        target.mRecyclerView = null;
        target.tv_jgfx = null;
        target.tv_zjjy = null;
        target.tv_moshi = null;
        target.tv_dayin = null;
        target.back = null;
        target.ll_jbsc = null;
    }
}
