/*
 * Connects ShopOrderDetailAcitivity's view fields to the views with matching ids under a root
 * view. It routes clicks on iv_select_tips, tv_check and tv_shoukuan to target.onViewClicked,
 * which tells them apart by view id. The one-argument constructor uses the activity window's decor
 * view as the root. unbind clears every field and detaches the three listeners, and it may run
 * only once per binding.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the order detail's fields, and the clicks that onViewClicked tells apart by view id
 * (tips, delete, pay/ship).
 */
public class ShopOrderDetailAcitivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks a binding that has already been cleared.
   */
  private ShopOrderDetailAcitivity target;
  /**
   * These three views are kept only so unbind can remove their listeners.
   */
  private View iv_select_tipsView;
  private View tv_checkView;
  private View tv_shoukuanView;

  @UiThread
  public ShopOrderDetailAcitivity_ViewBinding(ShopOrderDetailAcitivity target) {
    // Searching from the decor view covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopOrderDetailAcitivity_ViewBinding(final ShopOrderDetailAcitivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or the view has another type; the quoted text
    // names the field in that error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_caigouren = Utils.findRequiredViewAsType(source, R.id.tv_caigouren, "field 'tv_caigouren'", TextView.class);
    target.tv_caozuoren = Utils.findRequiredViewAsType(source, R.id.tv_caozuoren, "field 'tv_caozuoren'", TextView.class);
    target.tv_tuikuan = Utils.findRequiredViewAsType(source, R.id.tv_tuikuan, "field 'tv_tuikuan'", TextView.class);
    target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'", TextView.class);
    target.tv_yifu = Utils.findRequiredViewAsType(source, R.id.tv_yifu, "field 'tv_yifu'", TextView.class);
    target.tv_shoukuan = Utils.findRequiredViewAsType(source, R.id.tv_shoukuan, "field 'tv_shoukuan'", TextView.class);
    target.tv_yingfujine = Utils.findRequiredViewAsType(source, R.id.tv_yingfujine, "field 'tv_yingfujine'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_tjdn = Utils.findRequiredViewAsType(source, R.id.tv_tjdn, "field 'tv_tjdn'", TextView.class);
    target.iv_tjdn = Utils.findRequiredViewAsType(source, R.id.iv_tjdn, "field 'iv_tjdn'", ImageView.class);
    target.iv_bg_transparent = Utils.findRequiredViewAsType(source, R.id.iv_bg_transparent, "field 'iv_bg_transparent'", ImageView.class);
    target.iv_select_tips = Utils.findRequiredViewAsType(source, R.id.iv_select_tips, "field 'iv_select_tips'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // The same view already bound to the iv_select_tips field is looked up again as a plain View
    // to attach the click handler.
    view = Utils.findRequiredView(source, R.id.iv_select_tips, "method 'onViewClicked'");
    iv_select_tipsView = view;
    // The debouncing listener ignores further clicks until the main thread's next pass, so a
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'onViewClicked'");
    tv_checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_shoukuan is both a bound field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_shoukuan, "method 'onViewClicked'");
    tv_shoukuanView = view;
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
    ShopOrderDetailAcitivity target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated call fails at the check above.
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_caigouren = null;
    target.tv_caozuoren = null;
    target.tv_tuikuan = null;
    target.tv_func = null;
    target.tv_yifu = null;
    target.tv_shoukuan = null;
    target.tv_yingfujine = null;
    target.tips = null;
    target.tv_tips = null;
    target.tv_tjdn = null;
    target.iv_tjdn = null;
    target.iv_bg_transparent = null;
    target.iv_select_tips = null;
    target.mRecyclerView = null;
    target.tv_check = null;
    target.refresh = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous handlers.
    iv_select_tipsView.setOnClickListener(null);
    iv_select_tipsView = null;
    tv_checkView.setOnClickListener(null);
    tv_checkView = null;
    tv_shoukuanView.setOnClickListener(null);
    tv_shoukuanView = null;
  }
}
