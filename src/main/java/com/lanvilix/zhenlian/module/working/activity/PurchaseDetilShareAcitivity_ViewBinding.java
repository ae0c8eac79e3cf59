/*
 * Binds a PurchaseDetilShareAcitivity layout to the activity. Each id under the root view is
 * resolved to a typed field on the target. Six clickable views get debouncing listeners: tv_check,
 * tv_tuikuan, tv_shoukuan, iv_select, iv_select_tips and tv_fukuan. All six call the same
 * target.onViewClicked, which has to tell them apart by view id. unbind nulls the target's fields
 * and then detaches every listener through the view references saved here. The content view must
 * be set before construction, and unbind can run only once.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class PurchaseDetilShareAcitivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that state is what the guard in unbind checks.
   */
  private PurchaseDetilShareAcitivity target;

  /**
   * Each clickable view is also stored in its own field so unbind can detach listeners after the
   * target's fields are nulled. For tv_fukuan, viewTvFukuan is the only reference, because the
   * activity has no field for it.
   */
  private View viewTvCheck;

  private View viewTvTuikuan;

  private View viewTvShoukuan;

  private View viewIvSelectTips;

  private View viewIvSelect;

  private View viewTvFukuan;

  @UiThread
  public PurchaseDetilShareAcitivity_ViewBinding(PurchaseDetilShareAcitivity target) {
    // The decor view is the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseDetilShareAcitivity_ViewBinding(final PurchaseDetilShareAcitivity target,
      View source) {
    this.target = target;

    View view;
    // Any id missing under source, or a view of another class, makes the lookup throw
    // IllegalStateException. The binding is then never completed.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'", TextView.class);
    target.tv_caigouren = Utils.findRequiredViewAsType(source, R.id.tv_caigouren, "field 'tv_caigouren'", TextView.class);
    target.shouhuodizhi = Utils.findRequiredViewAsType(source, R.id.shouhuodizhi, "field 'shouhuodizhi'", TextView.class);
    target.tv_shouhuodizhi = Utils.findRequiredViewAsType(source, R.id.tv_shouhuodizhi, "field 'tv_shouhuodizhi'", TextView.class);
    target.tv_yifu = Utils.findRequiredViewAsType(source, R.id.tv_yifu, "field 'tv_yifu'", TextView.class);
    target.tv_fuliao = Utils.findRequiredViewAsType(source, R.id.tv_fuliao, "field 'tv_fuliao'", TextView.class);
    target.tv_caozuoren = Utils.findRequiredViewAsType(source, R.id.tv_caozuoren, "field 'tv_caozuoren'", TextView.class);
    target.tv_yingfujine = Utils.findRequiredViewAsType(source, R.id.tv_yingfujine, "field 'tv_yingfujine'", TextView.class);
    target.tv_beizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tv_beizhu'", TextView.class);
    // For a clickable view, one lookup supplies the field, the saved reference and the listener's
    // owner.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClicked'");
    target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    viewTvCheck = view;
    // Every listener in this constructor calls the same onViewClicked, so that method must branch
    // on v.getId() to tell tv_check, tv_tuikuan, tv_shoukuan, iv_select, iv_select_tips and
    // tv_fukuan apart.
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
    view = Utils.findRequiredView(source, R.id.tv_shoukuan, "field 'tv_shoukuan' and method 'onViewClicked'");
    target.tv_shoukuan = Utils.castView(view, R.id.tv_shoukuan, "field 'tv_shoukuan'", TextView.class);
    viewTvShoukuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_tjdn = Utils.findRequiredViewAsType(source, R.id.tv_tjdn, "field 'tv_tjdn'", TextView.class);
    target.iv_tjdn = Utils.findRequiredViewAsType(source, R.id.iv_tjdn, "field 'iv_tjdn'", ImageView.class);
    target.tv_send_time = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tv_send_time'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // iv_select and iv_select_tips are ImageViews. castView throws if either is bound to another
    // type in the layout.
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'iv_select' and method 'onViewClicked'");
    target.iv_select = Utils.castView(view, R.id.iv_select, "field 'iv_select'", ImageView.class);
    viewIvSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_tips, "field 'iv_select_tips' and method 'onViewClicked'");
    target.iv_select_tips = Utils.castView(view, R.id.iv_select_tips, "field 'iv_select_tips'", ImageView.class);
    viewIvSelectTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_bg_transparent = Utils.findRequiredViewAsType(source, R.id.iv_bg_transparent, "field 'iv_bg_transparent'", ImageView.class);
    target.ll_root_med = Utils.findRequiredViewAsType(source, R.id.ll_root_med, "field 'll_root_med'", LinearLayout.class);
    // The field mRecyclerView is filled from id rv_live, so the field name and id name differ
    // here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    // refresh is resolved as a SmartRefreshLayout; the layout must declare that exact class or a
    // subclass.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // tv_fukuan is looked up only for its click listener, so the error text names the method and
    // no field.
    view = Utils.findRequiredView(source, R.id.tv_fukuan, "method 'onViewClicked'");
    viewTvFukuan = view;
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
    PurchaseDetilShareAcitivity target = this.target;
    // Throws on a second unbind instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views are released here so the activity holds no references to them after unbind.
    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_func = null;
    target.tv_caigouren = null;
    target.shouhuodizhi = null;
    target.tv_shouhuodizhi = null;
    target.tv_yifu = null;
    target.tv_fuliao = null;
    target.tv_caozuoren = null;
    target.tv_yingfujine = null;
    target.tv_beizhu = null;
    target.tv_check = null;
    target.tv_tuikuan = null;
    target.tv_shoukuan = null;
    target.tv_tjdn = null;
    target.iv_tjdn = null;
    target.tv_send_time = null;
    target.tv_tips = null;
    target.iv_select = null;
    target.iv_select_tips = null;
    target.iv_bg_transparent = null;
    target.ll_root_med = null;
    target.mRecyclerView = null;
    target.refresh = null;

    // All six saved views are non-null here, because the constructor sets each one or throws
    // before a binding exists.
    viewTvCheck.setOnClickListener(null);
    viewTvCheck = null;
    viewTvTuikuan.setOnClickListener(null);
    viewTvTuikuan = null;
    viewTvShoukuan.setOnClickListener(null);
    viewTvShoukuan = null;
    viewIvSelect.setOnClickListener(null);
    viewIvSelect = null;
    viewIvSelectTips.setOnClickListener(null);
    viewIvSelectTips = null;
    // viewTvFukuan is the only place tv_fukuan can be reached, so its listener is removed through
    // it.
    viewTvFukuan.setOnClickListener(null);
    viewTvFukuan = null;
  }
}
