/*
 * Binds the four driver TextViews into WaitArriveHolder and sends taps on the call and cancel
 * views to onViewClicked(View), which picks the action by view id. The two clickable views are
 * kept only in this binding, so unbind can detach their listeners after nulling the holder's
 * fields. A second unbind throws.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class WaitArriveHolder_ViewBinding implements Unbinder {
  private WaitArriveHolder target;

  private View callPhoneView;
  private View cancelOrderView;

  @UiThread
  public WaitArriveHolder_ViewBinding(final WaitArriveHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrderSum = Utils.findRequiredViewAsType(source, R.id.tv_order_score, "field 'tvOrderSum'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    View view;
    // No holder field is bound to this view, so the description names only the method.
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "method 'onViewClicked'");
    callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, and its id selects the branch in onViewClicked.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "method 'onViewClicked'");
    cancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitArriveHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above rejects a repeated call.
    this.target = null;

    target.tvName = null;
    target.tvOrderSum = null;
    target.tvCarNumber = null;
    target.tvCarType = null;

    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
  }
}
