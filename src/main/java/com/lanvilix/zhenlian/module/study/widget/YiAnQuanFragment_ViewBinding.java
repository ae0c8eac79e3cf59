/*
 * Connects a YiAnQuanFragment to its layout by assigning two RecyclerViews and a
 * SmartRefreshLayout to its fields. findRequiredViewAsType fails with the quoted field name if a
 * view is missing or has another type. unbind nulls all three fields and refuses a second call.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class YiAnQuanFragment_ViewBinding implements Unbinder {
  private YiAnQuanFragment target;

  @UiThread
  public YiAnQuanFragment_ViewBinding(YiAnQuanFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    // The recycler id fills mRVReply, while rv_live above fills mRecyclerView.
    target.mRVReply = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRVReply'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiAnQuanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRVReply = null;
    target.refresh = null;
  }
}
