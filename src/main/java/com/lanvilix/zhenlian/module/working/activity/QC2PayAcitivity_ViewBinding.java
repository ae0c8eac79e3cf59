/*
 * Binds the pay screen's layout to its activity. The constructor fills the activity's view fields
 * from the source view. It gives four views one shared debounced listener that forwards to
 * onViewClicked. It keeps those four views in fields so unbind() can detach the listeners after
 * nulling the activity's fields. unbind() may run only once, because it clears target first and
 * throws if target is already null.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

/**
 * Binds the pay screen's BindView fields and its onViewClicked views; unbind() releases them.
 */
public class QC2PayAcitivity_ViewBinding implements Unbinder {
  private QC2PayAcitivity target;

  /**
   * The four views below are kept only to remove their listeners in unbind(); the activity's own
   * fields for them are nulled separately.
   */
  private View modeView;

  private View couponView;

  private View paySaveView;

  private View saveView;

  @UiThread
  public QC2PayAcitivity_ViewBinding(QC2PayAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QC2PayAcitivity_ViewBinding(final QC2PayAcitivity target, View source) {
    this.target = target;

    // One listener instance serves all four clickable views; onViewClicked tells them apart by the
    // clicked view.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    };
    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // tv_mode is both a field and a click target, so it is looked up once as a plain view, then
    // cast for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_mode, "field 'tv_mode' and method 'onViewClicked'");
    target.tv_mode = Utils.castView(view, R.id.tv_mode, "field 'tv_mode'", TextView.class);
    modeView = view;
    view.setOnClickListener(click);
    target.tv_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tv_order_amount'", TextView.class);
    target.tv_available_balance = Utils.findRequiredViewAsType(source, R.id.tv_available_balance, "field 'tv_available_balance'", TextView.class);
    // Same two-step lookup as tv_mode, because the coupon view is also both a field and a click
    // target.
    view = Utils.findRequiredView(source, R.id.tv_cash_coupon, "field 'tv_cash_coupon' and method 'onViewClicked'");
    target.tv_cash_coupon = Utils.castView(view, R.id.tv_cash_coupon, "field 'tv_cash_coupon'", TextView.class);
    couponView = view;
    view.setOnClickListener(click);
    target.iv_qc_code = Utils.findRequiredViewAsType(source, R.id.iv_qc_code, "field 'iv_qc_code'", ImageView.class);
    target.tv_postage = Utils.findRequiredViewAsType(source, R.id.tv_postage, "field 'tv_postage'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_price1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tv_price1'", TextView.class);
    target.rg_pay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rg_pay'", RadioGroup.class);
    target.rb_pay_balance = Utils.findRequiredViewAsType(source, R.id.rb_pay_balance, "field 'rb_pay_balance'", RadioButton.class);
    target.fl_pay_balance = Utils.findRequiredViewAsType(source, R.id.fl_pay_balance, "field 'fl_pay_balance'", FrameLayout.class);
    target.ll_qc_pay = Utils.findRequiredViewAsType(source, R.id.ll_qc_pay, "field 'll_qc_pay'", LinearLayout.class);
    target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'll_pay'", LinearLayout.class);
    target.ll_mode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
    // The pay and save buttons only take clicks and are not assigned to any activity field.
    paySaveView = Utils.findRequiredView(source, R.id.tv_pay_save, "method 'onViewClicked'");
    paySaveView.setOnClickListener(click);
    saveView = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveView.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    QC2PayAcitivity target = this.target;
    // Clearing target before anything else makes a second unbind() fail right away instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_mode = null;
    target.tv_order_amount = null;
    target.tv_available_balance = null;
    target.tv_cash_coupon = null;
    target.iv_qc_code = null;
    target.tv_postage = null;
    target.tv_price = null;
    target.tv_price1 = null;
    target.rg_pay = null;
    target.rb_pay_balance = null;
    target.fl_pay_balance = null;
    target.ll_qc_pay = null;
    target.ll_pay = null;
    target.ll_mode = null;

    // Detaching the listeners means a late click cannot reach the activity after its fields have
    // been nulled above.
    modeView.setOnClickListener(null);
    modeView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    paySaveView.setOnClickListener(null);
    paySaveView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
