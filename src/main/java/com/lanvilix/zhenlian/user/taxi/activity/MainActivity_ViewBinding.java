/*
 * Wires MainActivity to its layout. The constructor looks up eleven views straight into the
 * activity's fields and gives seven side-menu views a shared click handler, keeping those seven so
 * unbind can detach them. unbind then nulls target, every field and every listener, so the views
 * no longer hold references to the activity.
 */
package com.lanvilix.zhenlian.user.taxi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoDrawerLayout;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Binds the ride screen's views and the side menu's clicks (the ids that onViewClicked handles);
 * unbind reverses every step and may be called only once.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind uses it to refuse a second call.
   */
  private MainActivity target;

  /**
   * The seven click views are kept only so unbind can detach their listeners.
   */
  private View viewWallet;

  private View viewHead;

  private View viewSet;

  private View viewTravel;

  private View viewInvite;

  private View viewDriver;

  private View viewRecharge;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivLocal = Utils.findRequiredViewAsType(source, R.id.iv_local, "field 'ivLocal'", ImageView.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
    target.tvHotel = Utils.findRequiredViewAsType(source, R.id.tv_hotel, "field 'tvHotel'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", AutoLinearLayout.class);
    // typeLine is bound as a plain View, so no type check applies.
    target.typeLine = Utils.findRequiredView(source, R.id.type_line, "field 'typeLine'");
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", AutoFrameLayout.class);
    target.dlRoot = Utils.findRequiredViewAsType(source, R.id.dl_root, "field 'dlRoot'", AutoDrawerLayout.class);
    // All seven ids must exist in the layout, because each lookup fails fast.
    viewWallet = bindClick(target, source, R.id.tv_wallet);
    viewHead = bindClick(target, source, R.id.iv_head);
    viewSet = bindClick(target, source, R.id.btn_set);
    viewTravel = bindClick(target, source, R.id.tv_travel);
    viewInvite = bindClick(target, source, R.id.tv_invite);
    viewDriver = bindClick(target, source, R.id.tv_driver);
    viewRecharge = bindClick(target, source, R.id.tv_recharge);
  }

  /**
   * Looks up one view and sends its clicks to onViewClicked through DebouncingOnClickListener,
   * which ignores rapid repeat taps. It returns the view so unbind can reach it later.
   */
  private static View bindClick(final MainActivity target, View source, int id) {
    View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return view;
  }

  /**
   * Subclasses that override unbind must call super so these fields and listeners are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.btnRight = null;
    target.tvTitle = null;
    target.ivLocal = null;
    target.tvCar = null;
    target.tvHotel = null;
    target.tvName = null;
    target.llType = null;
    target.typeLine = null;
    target.flBottom = null;
    target.dlRoot = null;

    // Removing each listener drops the reference to the activity that it holds.
    for (View view : new View[] {viewWallet, viewHead, viewSet, viewTravel, viewInvite, viewDriver, viewRecharge}) {
      view.setOnClickListener(null);
    }
    viewWallet = null;
    viewHead = null;
    viewSet = null;
    viewTravel = null;
    viewInvite = null;
    viewDriver = null;
    viewRecharge = null;
  }
}
