/*
 * Wires OrderPayHolder to an inflated pay layout: it looks up each annotated view by id, casts it,
 * and stores it in the holder's public field. It then attaches debounced click listeners that call
 * the holder's two onViewClicked overloads. The three pay rows get the one-argument overload with
 * the tapped view, and btn_pay gets the no-argument one. It also reads format_yuan into mYuan.
 * unbind reverses all this by nulling the fields and detaching the listeners; it may run once,
 * since a second call throws.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.zhy.autolayout.AutoLinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class OrderPayHolder_ViewBinding implements Unbinder {
  private OrderPayHolder target;

  /**
   * Kept apart from the holder's fields so unbind can still reach these views to clear their
   * listeners after those fields are nulled; payButton has no holder field at all.
   */
  private View aliView;
  private View weixView;
  private View balanceView;
  private View payButton;

  @UiThread
  public OrderPayHolder_ViewBinding(final OrderPayHolder target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing from source or the view has another type,
    // and the quoted description names the field in that message.
    target.mTvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'mTvSum'", TextView.class);
    target.mTvStartText = Utils.findRequiredViewAsType(source, R.id.tv_start_text, "field 'mTvStartText'", TextView.class);
    target.mTvStartMoney = Utils.findRequiredViewAsType(source, R.id.tv_start_money, "field 'mTvStartMoney'", TextView.class);
    target.mLlStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'mLlStart'", AutoLinearLayout.class);
    target.mTvMileageText = Utils.findRequiredViewAsType(source, R.id.tv_mileage_text, "field 'mTvMileageText'", TextView.class);
    target.mTvMileageMoney = Utils.findRequiredViewAsType(source, R.id.tv_mileage_money, "field 'mTvMileageMoney'", TextView.class);
    target.mLlMileage = Utils.findRequiredViewAsType(source, R.id.ll_mileage, "field 'mLlMileage'", AutoLinearLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvLowMoney = Utils.findRequiredViewAsType(source, R.id.tv_low_money, "field 'mTvLowMoney'", TextView.class);
    target.mLlLow = Utils.findRequiredViewAsType(source, R.id.ll_low, "field 'mLlLow'", AutoLinearLayout.class);
    target.mTvLongText = Utils.findRequiredViewAsType(source, R.id.tv_long_text, "field 'mTvLongText'", TextView.class);
    target.mTvLongMoney = Utils.findRequiredViewAsType(source, R.id.tv_long_money, "field 'mTvLongMoney'", TextView.class);
    target.mLlLong = Utils.findRequiredViewAsType(source, R.id.ll_long, "field 'mLlLong'", AutoLinearLayout.class);
    target.mTvServiceText = Utils.findRequiredViewAsType(source, R.id.tv_service_text, "field 'mTvServiceText'", TextView.class);
    target.mTvServiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_service_money, "field 'mTvServiceMoney'", TextView.class);
    target.mLlService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'mLlService'", AutoLinearLayout.class);
    target.mTvHeightText = Utils.findRequiredViewAsType(source, R.id.tv_height_text, "field 'mTvHeightText'", TextView.class);
    target.mTvHeightMoney = Utils.findRequiredViewAsType(source, R.id.tv_height_money, "field 'mTvHeightMoney'", TextView.class);
    target.mLlHeight = Utils.findRequiredViewAsType(source, R.id.ll_height, "field 'mLlHeight'", AutoLinearLayout.class);

    target.mTvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'mTvCoupons'", TextView.class);
    target.mLlCoupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'mLlCoupons'", AutoLinearLayout.class);
    target.mIvAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'mIvAli'", ImageView.class);
    // Lookup and cast are split here because the same view is both stored in the field and given a
    // listener; the description names both uses.
    View view = Utils.findRequiredView(source, R.id.ll_ali, "field 'mLlAli' and method 'onViewClicked'");
    target.mLlAli = Utils.castView(view, R.id.ll_ali, "field 'mLlAli'", AutoLinearLayout.class);
    aliView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick. p0 is the tapped
    // view, which the holder compares by identity with mLlAli, so the field assignment above must
    // come before any click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvWeix = Utils.findRequiredViewAsType(source, R.id.iv_weix, "field 'mIvWeix'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_weix, "field 'mLlWeix' and method 'onViewClicked'");
    target.mLlWeix = Utils.castView(view, R.id.ll_weix, "field 'mLlWeix'", AutoLinearLayout.class);
    weixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvBalance = Utils.findRequiredViewAsType(source, R.id.iv_balance, "field 'mIvBalance'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_balance, "field 'mLlBalance' and method 'onViewClicked'");
    target.mLlBalance = Utils.castView(view, R.id.ll_balance, "field 'mLlBalance'", AutoLinearLayout.class);
    balanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pay button has no holder field; only its listener is attached and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
    payButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument overload, which forwards the holder's current payType.
        target.onViewClicked();
      }
    });

    // The string comes from the context of source and is read after all views are bound.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mYuan = res.getString(R.string.format_yuan);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSum = null;
    target.mTvStartText = null;
    target.mTvStartMoney = null;
    target.mLlStart = null;
    target.mTvMileageText = null;
    target.mTvMileageMoney = null;
    target.mLlMileage = null;
    target.mTvTime = null;
    target.mTvLowMoney = null;
    target.mLlLow = null;
    target.mTvLongText = null;
    target.mTvLongMoney = null;
    target.mLlLong = null;
    target.mTvServiceText = null;
    target.mTvServiceMoney = null;
    target.mLlService = null;
    target.mTvHeightText = null;
    target.mTvHeightMoney = null;
    target.mLlHeight = null;
    target.mTvCoupons = null;
    target.mLlCoupons = null;
    target.mIvAli = null;
    target.mLlAli = null;
    target.mIvWeix = null;
    target.mLlWeix = null;
    target.mIvBalance = null;
    target.mLlBalance = null;

    // Each anonymous listener captures target, so removing the listeners stops these views from
    // keeping the holder reachable.
    aliView.setOnClickListener(null);
    aliView = null;
    weixView.setOnClickListener(null);
    weixView = null;
    balanceView.setOnClickListener(null);
    balanceView = null;
    payButton.setOnClickListener(null);
    payButton = null;
  }
}
