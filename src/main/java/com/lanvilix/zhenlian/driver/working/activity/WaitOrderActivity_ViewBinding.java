/*
 * Binds WaitOrderActivity's view fields and click handling to a view tree, then undoes both on
 * request. The constructor looks up each required id under the source view, casts it to the
 * field's type and stores it on the target; nine clickable views get debounced listeners that all
 * forward to target.onViewClicked. Those clickable views are also kept in this object's own fields
 * so unbind can detach their listeners after the target's fields are cleared. unbind must follow
 * the constructor once; a second call throws.
 */
package com.lanvilix.zhenlian.driver.working.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoDrawerLayout;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Holds the only references needed to reverse the binding: the target activity and each view that
 * received a click listener.
 */
public class WaitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how unbind detects that it already
   * ran.
   */
  private WaitOrderActivity target;

  /**
   * Each *View field keeps the clicked view apart from the target's field, so unbind can still
   * remove the listener after the target's field has been nulled.
   */
  private View ivHeadView;

  private View tvTravelView;

  private View tvWalletView;

  private View tvInviteView;

  private View tvUserView;

  private View btnSetView;

  private View tvDayIncomeView;

  private View btnOrderView;

  /**
   * tvQrView has no counterpart field on the target; this reference is the only one kept for the
   * tv_qr view.
   */
  private View tvQrView;

  @UiThread
  public WaitOrderActivity_ViewBinding(WaitOrderActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitOrderActivity_ViewBinding(final WaitOrderActivity target, View source) {
    this.target = target;

    // Scratch variable reused for every clickable view: each is found once, cast into the target
    // field, then given its listener.
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mRecycleList = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'mRecycleList'", RecyclerView.class);
    // Clickable views are fetched with findRequiredView and cast separately because the same
    // untyped view is needed both for the field and for the listener.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onViewClicked'");
    target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    ivHeadView = view;
    // The debouncing listener filters repeated clicks before doClick runs, so onViewClicked is not
    // called again for a rapid second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same method, so onViewClicked must tell the views apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_travel, "field 'mTvTravel' and method 'onViewClicked'");
    target.mTvTravel = Utils.castView(view, R.id.tv_travel, "field 'mTvTravel'", TextView.class);
    tvTravelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet, "field 'mTvWallet' and method 'onViewClicked'");
    target.mTvWallet = Utils.castView(view, R.id.tv_wallet, "field 'mTvWallet'", TextView.class);
    tvWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'mTvInvite' and method 'onViewClicked'");
    target.mTvInvite = Utils.castView(view, R.id.tv_invite, "field 'mTvInvite'", TextView.class);
    tvInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'mTvUser' and method 'onViewClicked'");
    target.mTvUser = Utils.castView(view, R.id.tv_user, "field 'mTvUser'", TextView.class);
    tvUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set, "field 'mBtnSet' and method 'onViewClicked'");
    target.mBtnSet = Utils.castView(view, R.id.btn_set, "field 'mBtnSet'", Button.class);
    btnSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPersonalLayout = Utils.findRequiredViewAsType(source, R.id.personal_layout, "field 'mPersonalLayout'", AutoRelativeLayout.class);
    target.mDlRoot = Utils.findRequiredViewAsType(source, R.id.dl_root, "field 'mDlRoot'", AutoDrawerLayout.class);
    target.mTvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'mTvOrderCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_day_income, "field 'mTvDayIncome' and method 'onViewClicked'");
    target.mTvDayIncome = Utils.castView(view, R.id.tv_day_income, "field 'mTvDayIncome'", TextView.class);
    tvDayIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'mBtnOrder' and method 'onViewClicked'");
    target.mBtnOrder = Utils.castView(view, R.id.btn_order, "field 'mBtnOrder'", Button.class);
    btnOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageView.class);
    // tv_qr only gets a click listener; nothing on the target is assigned for it.
    view = Utils.findRequiredView(source, R.id.tv_qr, "method 'onViewClicked'");
    tvQrView = view;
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
    WaitOrderActivity target = this.target;
    // A second unbind fails loudly instead of silently doing nothing, because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks this binding as spent before any field is touched.
    this.target = null;

    // Nulling the target's fields drops the activity's references to the bound views.
    target.mTvTitle = null;
    target.mToolBar = null;
    target.mTvScore = null;
    target.mTvState = null;
    target.mIvCircle = null;
    target.mRecycleList = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvTravel = null;
    target.mTvWallet = null;
    target.mTvInvite = null;
    target.mTvUser = null;
    target.mBtnSet = null;
    target.mPersonalLayout = null;
    target.mDlRoot = null;
    target.mTvOrderCount = null;
    target.mTvDayIncome = null;
    target.mBtnOrder = null;
    target.btnRight = null;

    // Removing each listener matters because the anonymous listeners capture target, so views that
    // outlive the activity would otherwise keep it reachable.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvTravelView.setOnClickListener(null);
    tvTravelView = null;
    tvWalletView.setOnClickListener(null);
    tvWalletView = null;
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
    tvUserView.setOnClickListener(null);
    tvUserView = null;
    btnSetView.setOnClickListener(null);
    btnSetView = null;
    tvDayIncomeView.setOnClickListener(null);
    tvDayIncomeView = null;
    btnOrderView.setOnClickListener(null);
    btnOrderView = null;
    tvQrView.setOnClickListener(null);
    tvQrView = null;
  }
}
