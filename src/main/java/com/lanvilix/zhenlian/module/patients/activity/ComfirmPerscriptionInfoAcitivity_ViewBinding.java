/*
 * Butter Knife view binding for ComfirmPerscriptionInfoAcitivity. The constructor looks up every
 * required view in the given root and assigns it to a field of the activity. Six of those views
 * also get a debounced click listener that forwards to onViewClicked. unbind clears the activity's
 * fields, detaches the six listeners and drops its own references, and it can run only once. The
 * private view fields exist only so unbind can reach the clickable views.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class ComfirmPerscriptionInfoAcitivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as already cleared.
   */
  private ComfirmPerscriptionInfoAcitivity target;

  /**
   * One field per clickable view, each kept only so unbind can remove its listener.
   */
  private View viewPingciNun;

  private View viewFujiafeiyong;

  private View viewKaifangren;

  private View viewBtnCancel;

  private View viewBtnCompelete;

  private View viewFlForbid;

  /**
   * Roots the lookup at the window's decor view, so setContentView must have run before this
   * constructor.
   */
  @UiThread
  public ComfirmPerscriptionInfoAcitivity_ViewBinding(ComfirmPerscriptionInfoAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each id in source. Utils throws if an id is absent or the view has a different class,
   * and names the field in the message.
   */
  @UiThread
  public ComfirmPerscriptionInfoAcitivity_ViewBinding(final ComfirmPerscriptionInfoAcitivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_caigouren = Utils.findRequiredViewAsType(source, R.id.caigouren, "field 'tv_caigouren'", TextView.class);
    target.tv_zhusu = Utils.findRequiredViewAsType(source, R.id.tv_zhusu, "field 'tv_zhusu'", TextView.class);
    target.tv_zhenduan = Utils.findRequiredViewAsType(source, R.id.tv_zhenduan, "field 'tv_zhenduan'", TextView.class);
    // Each clickable view is found once, cast to the field's type and stored in two places: on the
    // activity and in a private field for unbind.
    view = Utils.findRequiredView(source, R.id.tv_pingci_nun, "field 'tv_pingci_nun' and method 'onViewClicked'");
    target.tv_pingci_nun = Utils.castView(view, R.id.tv_pingci_nun, "field 'tv_pingci_nun'", TextView.class);
    viewPingciNun = view;
    // Every listener passes the clicked view itself to the same onViewClicked, so the handler can
    // branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fujiafeiyong, "field 'tv_fujiafeiyong' and method 'onViewClicked'");
    target.tv_fujiafeiyong = Utils.castView(view, R.id.tv_fujiafeiyong, "field 'tv_fujiafeiyong'", TextView.class);
    viewFujiafeiyong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kaifangren, "field 'tv_kaifangren' and method 'onViewClicked'");
    target.tv_kaifangren = Utils.castView(view, R.id.tv_kaifangren, "field 'tv_kaifangren'", TextView.class);
    viewKaifangren = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onViewClicked'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Compelete, "field 'btn_Compelete' and method 'onViewClicked'");
    target.btn_Compelete = Utils.castView(view, R.id.btn_Compelete, "field 'btn_Compelete'", Button.class);
    viewBtnCompelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The FrameLayout is bound as clickable too, so taps on it reach onViewClicked just as button
    // taps do.
    view = Utils.findRequiredView(source, R.id.fl_forbid, "field 'fl_forbid' and method 'onViewClicked'");
    target.fl_forbid = Utils.castView(view, R.id.fl_forbid, "field 'fl_forbid'", FrameLayout.class);
    viewFlForbid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are plain field lookups with no listener attached.
    target.ll_jishu = Utils.findRequiredViewAsType(source, R.id.ll_jishu, "field 'll_jishu'", LinearLayout.class);
    target.ll_process = Utils.findRequiredViewAsType(source, R.id.ll_process, "field 'll_process'", LinearLayout.class);
    target.rg_process = Utils.findRequiredViewAsType(source, R.id.rg_process, "field 'rg_process'", RadioGroup.class);
    target.rb_process_no = Utils.findRequiredViewAsType(source, R.id.rb_process_no, "field 'rb_process_no'", RadioButton.class);
    target.rb_process_g = Utils.findRequiredViewAsType(source, R.id.rb_process_g, "field 'rb_process_g'", RadioButton.class);
    target.rb_process_w = Utils.findRequiredViewAsType(source, R.id.rb_process_w, "field 'rb_process_w'", RadioButton.class);
    target.rv_medicine = Utils.findRequiredViewAsType(source, R.id.rv_medicine, "field 'rv_medicine'", RecyclerView.class);
    target.rv_process = Utils.findRequiredViewAsType(source, R.id.rv_process, "field 'rv_process'", RecyclerView.class);
    target.tv_all_price_ingredients = Utils.findRequiredViewAsType(source, R.id.tv_all_price_ingredients, "field 'tv_all_price_ingredients'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComfirmPerscriptionInfoAcitivity target = this.target;
    // Guards against a second unbind: the first call sets target to null, so the next one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views after unbind.
    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_caigouren = null;
    target.tv_zhusu = null;
    target.tv_zhenduan = null;
    target.tv_pingci_nun = null;
    target.tv_fujiafeiyong = null;
    target.tv_kaifangren = null;
    target.btn_cancel = null;
    target.btn_Compelete = null;
    target.fl_forbid = null;
    target.ll_jishu = null;
    target.ll_process = null;
    target.rg_process = null;
    target.rb_process_no = null;
    target.rb_process_g = null;
    target.rb_process_w = null;
    target.rv_medicine = null;
    target.rv_process = null;
    target.tv_all_price_ingredients = null;

    // Each stored view has its listener removed before the reference is dropped, so later clicks
    // cannot reach the activity.
    viewPingciNun.setOnClickListener(null);
    viewPingciNun = null;
    viewFujiafeiyong.setOnClickListener(null);
    viewFujiafeiyong = null;
    viewKaifangren.setOnClickListener(null);
    viewKaifangren = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnCompelete.setOnClickListener(null);
    viewBtnCompelete = null;
    viewFlForbid.setOnClickListener(null);
    viewFlForbid = null;
  }
}
