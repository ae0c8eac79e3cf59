/*
 * Copies each required view from a root view into the activity's public fields. unbind later nulls
 * them and can be run only once.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

/**
 * Binds the ten view fields of AlraRiaSearchActivity by id. Every view is required, so a layout
 * missing any of these ids fails at bind time, not on first use.
 */
public class AlraRiaSearchActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which clears it to mark the binding as released.
     */
    private AlraRiaSearchActivity target;

    @UiThread
    public AlraRiaSearchActivity_ViewBinding(AlraRiaSearchActivity target) {
        // The one-argument form uses the activity window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlraRiaSearchActivity_ViewBinding(AlraRiaSearchActivity target, View source) {
        this.target = target;

        // Each lookup checks the view's type against the given class. The quoted field name labels
        // the error if the id is missing or the type does not match.
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.rv_search_hot_history = Utils.findRequiredViewAsType(source, R.id.rv_search_hot_history, "field 'rv_search_hot_history'", RecyclerView.class);
        target.rv_search_history = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rv_search_history'", RecyclerView.class);
        target.ll_search_history = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'll_search_history'", LinearLayout.class);
        target.ll_del_search_history = Utils.findRequiredViewAsType(source, R.id.ll_del_search_history, "field 'll_del_search_history'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlraRiaSearchActivity target = this.target;
        // A second unbind fails here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so any later call to unbind hits the
        // check above.
        this.target = null;

        target.et_search = null;
        target.iv_back = null;
        target.tv_search = null;
        target.tv_reset = null;
        target.mRecyclerView = null;
        target.refresh = null;
        target.rv_search_hot_history = null;
        target.rv_search_history = null;
        target.ll_search_history = null;
        target.ll_del_search_history = null;
    }
}
