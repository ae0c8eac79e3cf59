/*
 * Wires BuyVipActivity's fields to views under a root view, by default the window's decor view.
 * Clicks on the two VIP options, both payment rows and the buy button all go to
 * onViewClicked(View), which tells them apart by the clicked view's id. Each clickable view is
 * also kept in a private field of this binding so unbind can remove its listener. unbind nulls the
 * activity's fields and may run only once; a second call throws.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class BuyVipActivity_ViewBinding implements Unbinder {
  private BuyVipActivity target;

  private View tvVipTwoView;

  private View tvVipOneView;

  private View rlAliView;

  private View rlWeixinView;

  /**
   * The buy button has no field on the activity, so this is the only reference kept to it, held
   * for unbind.
   */
  private View btnBuyVipView;

  @UiThread
  public BuyVipActivity_ViewBinding(BuyVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyVipActivity_ViewBinding(final BuyVipActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
    View view;
    // The message names both the field and the click method so a missing id points at what needed
    // it; castView then checks the view's class separately.
    view = Utils.findRequiredView(source, R.id.tv_vip_two, "field 'tvVipTwo' and method 'onViewClicked'");
    target.tvVipTwo = Utils.castView(view, R.id.tv_vip_two, "field 'tvVipTwo'", TextView.class);
    tvVipTwoView = view;
    // Each listener passes the clicked view on, and the debouncing base drops repeat clicks that
    // come before clicking is re-enabled after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_one, "field 'tvVipOne' and method 'onViewClicked'");
    target.tvVipOne = Utils.castView(view, R.id.tv_vip_one, "field 'tvVipOne'", TextView.class);
    tvVipOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The check icons get no listener; selectPayType only changes their images.
    target.ivAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'ivAli'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_ali, "field 'rlAli' and method 'onViewClicked'");
    target.rlAli = Utils.castView(view, R.id.rl_ali, "field 'rlAli'", AutoRelativeLayout.class);
    rlAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_weixin, "field 'rlWeixin' and method 'onViewClicked'");
    target.rlWeixin = Utils.castView(view, R.id.rl_weixin, "field 'rlWeixin'", AutoRelativeLayout.class);
    rlWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBuyRule = Utils.findRequiredViewAsType(source, R.id.buy_rule, "field 'tvBuyRule'", TextView.class);
    // btn_buy_vip is looked up only to attach its click handler, with no field assigned.
    view = Utils.findRequiredView(source, R.id.btn_buy_vip, "method 'onViewClicked'");
    btnBuyVipView = view;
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
    BuyVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvVipTwo = null;
    target.tvVipOne = null;
    target.ivAli = null;
    target.rlAli = null;
    target.ivWeixin = null;
    target.rlWeixin = null;
    target.tvBuyRule = null;

    // Removing each listener drops the views' hold on the activity through the anonymous
    // listeners.
    tvVipTwoView.setOnClickListener(null);
    tvVipTwoView = null;
    tvVipOneView.setOnClickListener(null);
    tvVipOneView = null;
    rlAliView.setOnClickListener(null);
    rlAliView = null;
    rlWeixinView.setOnClickListener(null);
    rlWeixinView = null;
    btnBuyVipView.setOnClickListener(null);
    btnBuyVipView = null;
  }
}
