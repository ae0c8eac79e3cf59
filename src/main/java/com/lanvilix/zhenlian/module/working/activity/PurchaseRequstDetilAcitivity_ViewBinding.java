/*
 * Binds the purchase detail activity's views: the constructor looks up each id under a root view,
 * casts it, stores it into the matching public field of the activity, and wires the delete and
 * refund buttons to onViewClicked. unbind reverses this by nulling every field and detaching both
 * click listeners, and it may run only once. The activity's code reads these fields, so they are
 * null before binding and again after unbind.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class PurchaseRequstDetilAcitivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind uses a null value to detect a second call.
   */
  private PurchaseRequstDetilAcitivity target;

  /**
   * Kept so unbind can remove the click listener after the matching field on the activity has
   * already been nulled.
   */
  private View viewTvDelete;

  private View viewTvTuikuan;

  @UiThread
  public PurchaseRequstDetilAcitivity_ViewBinding(PurchaseRequstDetilAcitivity target) {
    // Uses the window's decor view as the search root, so any id anywhere in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseRequstDetilAcitivity_ViewBinding(final PurchaseRequstDetilAcitivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing or has the wrong view
    // type, so a layout change fails at bind time rather than later.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'", TextView.class);
    target.tv_caigouren = Utils.findRequiredViewAsType(source, R.id.caigouren, "field 'tv_caigouren'", TextView.class);
    target.tv_shouhuodizhi = Utils.findRequiredViewAsType(source, R.id.tv_shouhuodizhi, "field 'tv_shouhuodizhi'", TextView.class);
    target.tv_yifu = Utils.findRequiredViewAsType(source, R.id.tv_yifu, "field 'tv_yifu'", TextView.class);
    target.tv_caozuoren = Utils.findRequiredViewAsType(source, R.id.tv_caozuoren, "field 'tv_caozuoren'", TextView.class);
    target.tv_yingfujine = Utils.findRequiredViewAsType(source, R.id.tv_yingfujine, "field 'tv_yingfujine'", TextView.class);
    target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
    target.tv_beizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tv_beizhu'", TextView.class);
    // Looked up once and reused for both the typed field and the listener, so they refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onViewClicked'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    viewTvDelete = view;
    // Debounces repeat taps before handing the clicked view to onViewClicked, which picks its
    // branch by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tuikuan, "field 'tv_tuikuan' and method 'onViewClicked'");
    target.tv_tuikuan = Utils.castView(view, R.id.tv_tuikuan, "field 'tv_tuikuan'", TextView.class);
    viewTvTuikuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.rv_medicine = Utils.findRequiredViewAsType(source, R.id.rv_medicine, "field 'rv_medicine'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_express, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvDerateMoney = Utils.findRequiredViewAsType(source, R.id.tv_derate_money, "field 'tvDerateMoney'", TextView.class);
    target.tvRealPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_pay_money, "field 'tvRealPayMoney'", TextView.class);
    target.tvPostMoney = Utils.findRequiredViewAsType(source, R.id.tv_post_money, "field 'tvPostMoney'", TextView.class);
    target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tvRefundMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseRequstDetilAcitivity target = this.target;
    // A second call fails here instead of nulling fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding is marked spent even if a later step throws.
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_func = null;
    target.tv_caigouren = null;
    target.tv_shouhuodizhi = null;
    target.tv_yifu = null;
    target.tv_caozuoren = null;
    target.tv_yingfujine = null;
    target.tv_order_type = null;
    target.tv_beizhu = null;
    target.tv_delete = null;
    target.tv_tuikuan = null;
    target.tv_state = null;
    target.rv_medicine = null;
    target.mRecyclerView = null;
    target.tvTotalMoney = null;
    target.tvCouponMoney = null;
    target.tvDerateMoney = null;
    target.tvRealPayMoney = null;
    target.tvPostMoney = null;
    target.tvRefundMoney = null;

    // The anonymous listeners capture the activity, so detaching them drops that reference from
    // the views.
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewTvTuikuan.setOnClickListener(null);
    viewTvTuikuan = null;
  }
}
