/*
 * Binds the six views MyCollectVideoActivity declares with @BindView, including the search bar and
 * search box, by id lookup in a root view, and nulls them again in unbind.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class MyCollectVideoActivity_ViewBinding implements Unbinder {
    private MyCollectVideoActivity target;

    @UiThread
    public MyCollectVideoActivity_ViewBinding(MyCollectVideoActivity target) {
        // The single-argument form uses the activity window's decor view as the root for every
        // lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCollectVideoActivity_ViewBinding(MyCollectVideoActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The search bar and search box must exist in the layout as well. A missing id or a wrong
        // type fails binding with an error naming the field.
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCollectVideoActivity target = this.target;
        // Unbinding twice throws because target is cleared on the first call. The activity fields
        // set here become null afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refresh = null;
        target.mToolBar = null;
        target.mTvTitle = null;
        target.ll_search = null;
        target.et_search = null;
    }
}
