/*
 * Wires CancelOrderActivity's annotated fields to views from its layout and connects clicks to its
 * handlers, each through a debouncing listener. The five reason text views all go to onViewClicked
 * with the clicked view, while the cancel, confirm and rules views each go to their own handler.
 * The views list is filled with the same five image views already bound to ivOne through ivFive.
 * unbind undoes all of this once, and a second call throws.
 */
package com.lanvilix.zhenlian.user.taxi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class CancelOrderActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; set to null by the first unbind.
   */
  private CancelOrderActivity target;

  /**
   * Each clicked view is stored in a field like this one so unbind can detach its listener later.
   */
  private View tvOneView;

  private View tvTwoView;

  private View tvThreeView;

  private View tvFourView;

  private View tvFiveView;

  private View btnCancelView;

  private View btnConfirmView;

  private View tvCancelRulesView;

  @UiThread
  public CancelOrderActivity_ViewBinding(CancelOrderActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelOrderActivity_ViewBinding(final CancelOrderActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
    View view;
    // The description names both the field and the method, so the error raised for a missing view
    // says what needed it.
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before assigning it to the field.
    target.tvOne = Utils.castView(view, R.id.tv_one, "field 'tvOne'", TextView.class);
    tvOneView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run the
    // handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view p0 so the handler can read its text and its tag.
        target.onViewClicked(p0);
      }
    });
    // The image views get no listener; the activity only toggles their enabled state.
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'onViewClicked'");
    target.tvTwo = Utils.castView(view, R.id.tv_two, "field 'tvTwo'", TextView.class);
    tvTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_three, "field 'tvThree' and method 'onViewClicked'");
    target.tvThree = Utils.castView(view, R.id.tv_three, "field 'tvThree'", TextView.class);
    tvThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_four, "field 'tvFour' and method 'onViewClicked'");
    target.tvFour = Utils.castView(view, R.id.tv_four, "field 'tvFour'", TextView.class);
    tvFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'ivFour'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_five, "field 'tvFive' and method 'onViewClicked'");
    target.tvFive = Utils.castView(view, R.id.tv_five, "field 'tvFive'", TextView.class);
    tvFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFive = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'ivFive'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onCancelClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onCancelClicked takes no argument, so p0 is not forwarded.
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onConfirmClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Starts the network cancel flow; the debouncing above keeps a quick double tap from
        // starting it twice.
        target.onConfirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_rules, "field 'tvCancelRules' and method 'onCancelRules'");
    target.tvCancelRules = Utils.castView(view, R.id.tv_cancel_rules, "field 'tvCancelRules'", TextView.class);
    tvCancelRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelRules();
      }
    });
    // Uses the same five ids in order, so the list elements are the same objects as ivOne to
    // ivFive; the required lookups throw before any null could reach listFilteringNull.
    target.views = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'views'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'views'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'views'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'views'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'views'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelOrderActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind throws here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolBar = null;
    target.tvOne = null;
    target.ivOne = null;
    target.tvTwo = null;
    target.ivTwo = null;
    target.tvThree = null;
    target.ivThree = null;
    target.tvFour = null;
    target.ivFour = null;
    target.tvFive = null;
    target.ivFive = null;
    target.btnCancel = null;
    target.btnConfirm = null;
    target.tvCancelRules = null;
    // The list is cleared too, so no field of the activity keeps these views after unbind.
    target.views = null;

    // Each stored view drops its listener, which otherwise would keep a reference to the activity.
    tvOneView.setOnClickListener(null);
    tvOneView = null;
    tvTwoView.setOnClickListener(null);
    tvTwoView = null;
    tvThreeView.setOnClickListener(null);
    tvThreeView = null;
    tvFourView.setOnClickListener(null);
    tvFourView = null;
    tvFiveView.setOnClickListener(null);
    tvFiveView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    tvCancelRulesView.setOnClickListener(null);
    tvCancelRulesView = null;
  }
}
