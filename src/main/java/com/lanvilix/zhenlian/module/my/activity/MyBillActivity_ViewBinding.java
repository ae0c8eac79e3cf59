/*
 * Binds MyBillActivity's list, refresh layout, three text views and three click targets, and sends
 * every click to onViewClicked. The type and time text views are both fields and click targets, so
 * each is found once, cast to TextView and kept for listener removal. Every lookup is required and
 * throws when its id is missing from the layout. unbind may run only once: it nulls every bound
 * field, then detaches the three listeners.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class MyBillActivity_ViewBinding implements Unbinder {
  private MyBillActivity target;

  private View orderTypeView;

  private View orderTimeView;

  private View backView;

  @UiThread
  public MyBillActivity_ViewBinding(MyBillActivity target) {
    // When only the activity is given, its decor view is the root searched for ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBillActivity_ViewBinding(final MyBillActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_order_type, "field 'tv_order_type' and method 'onViewClicked'");
    // castView checks that the view already found is a TextView and names the field in the error
    // when it is not.
    target.tv_order_type = Utils.castView(view, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
    orderTypeView = view;
    // Debouncing drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_time, "field 'tv_order_time' and method 'onViewClicked'");
    target.tv_order_time = Utils.castView(view, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    orderTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_all_money = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tv_all_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBillActivity target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code that reads refresh sees null; the activity's finishRefresh checks for that
    // case.
    target.mRecyclerView = null;
    target.refresh = null;
    target.tv_order_type = null;
    target.tv_order_time = null;
    target.tv_all_money = null;

    orderTypeView.setOnClickListener(null);
    orderTypeView = null;
    orderTimeView.setOnClickListener(null);
    orderTimeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
