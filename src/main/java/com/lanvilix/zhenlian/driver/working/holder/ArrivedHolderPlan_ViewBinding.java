/*
 * Binds the plan holder's address, name and call views inside its inflated view and sends taps on
 * the call row to onViewClicked. unbind clears the fields and the listener and may run only once.
 */
package com.lanvilix.zhenlian.driver.working.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class ArrivedHolderPlan_ViewBinding implements Unbinder {
  private ArrivedHolderPlan target;

  private View viewTvCallPlane;

  @UiThread
  public ArrivedHolderPlan_ViewBinding(final ArrivedHolderPlan target, View source) {
    this.target = target;

    View view;
    target.order_start_addr = Utils.findRequiredViewAsType(source, R.id.order_start_addr, "field 'order_start_addr'", TextView.class);
    target.order_end_addr = Utils.findRequiredViewAsType(source, R.id.order_end_addr, "field 'order_end_addr'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_plane, "field 'tv_call_plane' and method 'onViewClicked'");
    // The call row is declared as a LinearLayout, so castView fails if the layout gives that id
    // another view type.
    target.tv_call_plane = Utils.castView(view, R.id.tv_call_plane, "field 'tv_call_plane'", LinearLayout.class);
    viewTvCallPlane = view;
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
    ArrivedHolderPlan target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_start_addr = null;
    target.order_end_addr = null;
    target.tv_name = null;
    target.tv_call_plane = null;

    // Removing the listener drops its captured reference to the holder.
    viewTvCallPlane.setOnClickListener(null);
    viewTvCallPlane = null;
  }
}
