/*
 * Binds the order detail activity's views to its fields and sends clicks on six views to its
 * onViewClicked. Each binding uses a required lookup, so a missing id or a wrong view type fails
 * during construction. The clickable views are kept in this object so that unbind can remove their
 * listeners after clearing the target's fields.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class AlraRiaOrderDetailAcitivity_ViewBinding implements Unbinder {
  private AlraRiaOrderDetailAcitivity target;

  /**
   * These six fields exist only so unbind can remove click listeners; the activity does not hold
   * them.
   */
  private View expressInfoView;

  private View shoukuanView;

  private View selectTipsView;

  private View checkView;

  private View tuikuanView;

  private View fukuanView;

  @UiThread
  public AlraRiaOrderDetailAcitivity_ViewBinding(AlraRiaOrderDetailAcitivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlraRiaOrderDetailAcitivity_ViewBinding(final AlraRiaOrderDetailAcitivity target,
      View source) {
    this.target = target;

    // A scratch reference reused for each view that needs both a field and a click listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the string names the field in that message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'", TextView.class);
    target.tv_caigouren = Utils.findRequiredViewAsType(source, R.id.tv_caigouren, "field 'tv_caigouren'", TextView.class);
    target.tv_yifu = Utils.findRequiredViewAsType(source, R.id.tv_yifu, "field 'tv_yifu'", TextView.class);
    target.tv_caozuoren = Utils.findRequiredViewAsType(source, R.id.tv_caozuoren, "field 'tv_caozuoren'", TextView.class);
    target.tv_yingfujine = Utils.findRequiredViewAsType(source, R.id.tv_yingfujine, "field 'tv_yingfujine'", TextView.class);
    // Views with both a field and a click handler are found first, then cast, so the same View can
    // be kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClicked'");
    target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    checkView = view;
    // Butter Knife's debouncing listener passes one click to onViewClicked and ignores further
    // debounced clicks until the main thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tuikuan, "field 'tv_tuikuan' and method 'onViewClicked'");
    target.tv_tuikuan = Utils.castView(view, R.id.tv_tuikuan, "field 'tv_tuikuan'", TextView.class);
    tuikuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shoukuan, "field 'tv_shoukuan' and method 'onViewClicked'");
    target.tv_shoukuan = Utils.castView(view, R.id.tv_shoukuan, "field 'tv_shoukuan'", TextView.class);
    shoukuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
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
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cl_time_line = Utils.findRequiredViewAsType(source, R.id.cl_time_line, "field 'cl_time_line'", ConstraintLayout.class);
    target.iv_bg_transparent = Utils.findRequiredViewAsType(source, R.id.iv_bg_transparent, "field 'iv_bg_transparent'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // ll_express_info and tv_fukuan have no field on the target; they are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.ll_express_info, "method 'onViewClicked'");
    expressInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fukuan, "method 'onViewClicked'");
    fukuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlraRiaOrderDetailAcitivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached first, and then its fields are cleared through the local copy.
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_func = null;
    target.tv_caigouren = null;
    target.tv_yifu = null;
    target.tv_caozuoren = null;
    target.tv_yingfujine = null;
    target.tv_check = null;
    target.tv_tuikuan = null;
    target.tv_shoukuan = null;
    target.tv_tjdn = null;
    target.iv_tjdn = null;
    target.tips = null;
    target.tv_tips = null;
    target.iv_select_tips = null;
    target.cl_time_line = null;
    target.iv_bg_transparent = null;
    target.mRecyclerView = null;
    target.refresh = null;

    // Removing the listeners stops the views from holding the listeners, which refer back to the
    // activity.
    checkView.setOnClickListener(null);
    checkView = null;
    tuikuanView.setOnClickListener(null);
    tuikuanView = null;
    shoukuanView.setOnClickListener(null);
    shoukuanView = null;
    selectTipsView.setOnClickListener(null);
    selectTipsView = null;
    expressInfoView.setOnClickListener(null);
    expressInfoView = null;
    fukuanView.setOnClickListener(null);
    fukuanView = null;
  }
}
