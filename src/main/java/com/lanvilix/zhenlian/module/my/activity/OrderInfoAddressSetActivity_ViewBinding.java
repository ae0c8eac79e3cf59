/*
 * Binds the address-list screen's toolbar, title, refresh layout and list by id into the
 * activity's public fields, and clears them again on unbind. The constructor must run before the
 * activity touches those fields. unbind may be called only once.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class OrderInfoAddressSetActivity_ViewBinding implements Unbinder {
  private OrderInfoAddressSetActivity target;

  @UiThread
  public OrderInfoAddressSetActivity_ViewBinding(OrderInfoAddressSetActivity target) {
    // The window's decor view is used as the root to search for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInfoAddressSetActivity_ViewBinding(OrderInfoAddressSetActivity target,
      View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInfoAddressSetActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.refresh = null;
    target.mRecyclerView = null;
  }
}
