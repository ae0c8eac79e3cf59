/*
 * Connects a MyBuyedVideoFragment to its inflated layout. The constructor finds rv_live and
 * refresh and assigns them to the fragment's fields, failing if either view is missing or has
 * another type. unbind clears both fields and may run only once.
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

public class MyBuyedVideoFragment_ViewBinding implements Unbinder {
  private MyBuyedVideoFragment target;

  @UiThread
  public MyBuyedVideoFragment_ViewBinding(MyBuyedVideoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBuyedVideoFragment target = this.target;
    // A second unbind call throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
  }
}
