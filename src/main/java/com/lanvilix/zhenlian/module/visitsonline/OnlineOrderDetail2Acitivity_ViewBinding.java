/*
 * Binds the views of OnlineOrderDetail2Acitivity's layout to its fields and wires five clickable
 * views to its single onViewClicked method, then undoes all of it in unbind. The constructor looks
 * up each id under a source view and casts the result to the field's type. It keeps the five
 * clickable views in private fields so unbind can later remove their listeners. unbind may run
 * once: it nulls every bound field and listener, so the views stop reaching the activity.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

/**
 * One instance per bound activity, holding that activity only until unbind clears it.
 */
public class OnlineOrderDetail2Acitivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as proof of an earlier call
   * and throws.
   */
  private OnlineOrderDetail2Acitivity target;

  /**
   * Kept only so unbind can detach the click listener from tv_check; the next four View fields
   * serve the same purpose for their views.
   */
  private View checkView;

  private View refundView;

  private View receiptView;

  private View selectTipsView;

  private View payView;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole window;
   * the layout must already be set on the activity, or the first required lookup fails.
   */
  @UiThread
  public OnlineOrderDetail2Acitivity_ViewBinding(OnlineOrderDetail2Acitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView or findRequiredViewAsType call throws an IllegalStateException quoting
   * its description string when the id is absent, and the cast step fails the same way for a view
   * of another type, so binding stops at the first bad view and leaves later fields unset.
   */
  @UiThread
  public OnlineOrderDetail2Acitivity_ViewBinding(final OnlineOrderDetail2Acitivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'", TextView.class);
    target.tv_caigouren = Utils.findRequiredViewAsType(source, R.id.tv_caigouren, "field 'tv_caigouren'", TextView.class);
    target.shouhuodizhi = Utils.findRequiredViewAsType(source, R.id.shouhuodizhi, "field 'shouhuodizhi'", TextView.class);
    target.tv_shouhuodizhi = Utils.findRequiredViewAsType(source, R.id.tv_shouhuodizhi, "field 'tv_shouhuodizhi'", TextView.class);
    target.tv_yifu = Utils.findRequiredViewAsType(source, R.id.tv_yifu, "field 'tv_yifu'", TextView.class);
    target.tv_caozuoren = Utils.findRequiredViewAsType(source, R.id.tv_caozuoren, "field 'tv_caozuoren'", TextView.class);
    target.tv_yingfujine = Utils.findRequiredViewAsType(source, R.id.tv_yingfujine, "field 'tv_yingfujine'", TextView.class);
    target.tv_beizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tv_beizhu'", TextView.class);
    // Clickable views are found untyped first, so the one View can be cast into the field, stored
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClicked'");
    target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    checkView = view;
    // DebouncingOnClickListener drops rapid repeat clicks; doClick passes the clicked view on, so
    // onViewClicked is the one handler for all five views and gets the view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tuikuan, "field 'tv_tuikuan' and method 'onViewClicked'");
    target.tv_tuikuan = Utils.castView(view, R.id.tv_tuikuan, "field 'tv_tuikuan'", TextView.class);
    refundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shoukuan, "field 'tv_shoukuan' and method 'onViewClicked'");
    target.tv_shoukuan = Utils.castView(view, R.id.tv_shoukuan, "field 'tv_shoukuan'", TextView.class);
    receiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_tjdn = Utils.findRequiredViewAsType(source, R.id.tv_tjdn, "field 'tv_tjdn'", TextView.class);
    target.iv_tjdn = Utils.findRequiredViewAsType(source, R.id.iv_tjdn, "field 'iv_tjdn'", ImageView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_tips, "field 'iv_select_tips' and method 'onViewClicked'");
    target.iv_select_tips = Utils.castView(view, R.id.iv_select_tips, "field 'iv_select_tips'", ImageView.class);
    selectTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_bg_transparent = Utils.findRequiredViewAsType(source, R.id.iv_bg_transparent, "field 'iv_bg_transparent'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tvYunFei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tvYunFei'", TextView.class);
    // tv_fukuan has no field on the activity: it is bound only for its click handler, which is why
    // the description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_fukuan, "method 'onViewClicked'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target before touching any view, so a second call finds null and throws "Bindings
   * already cleared." instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    OnlineOrderDetail2Acitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_func = null;
    target.tv_caigouren = null;
    target.shouhuodizhi = null;
    target.tv_shouhuodizhi = null;
    target.tv_yifu = null;
    target.tv_caozuoren = null;
    target.tv_yingfujine = null;
    target.tv_beizhu = null;
    target.tv_check = null;
    target.tv_tuikuan = null;
    target.tv_shoukuan = null;
    target.tv_tjdn = null;
    target.iv_tjdn = null;
    target.tips = null;
    target.tv_tips = null;
    target.iv_select_tips = null;
    target.iv_bg_transparent = null;
    target.mRecyclerView = null;
    target.refresh = null;
    target.tvYunFei = null;

    // Each anonymous listener captures the activity through the final target parameter, so
    // removing them is what lets the views stop holding the activity.
    checkView.setOnClickListener(null);
    checkView = null;
    refundView.setOnClickListener(null);
    refundView = null;
    receiptView.setOnClickListener(null);
    receiptView = null;
    selectTipsView.setOnClickListener(null);
    selectTipsView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
