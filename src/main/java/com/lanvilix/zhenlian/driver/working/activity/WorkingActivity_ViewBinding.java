/*
 * Connects the working screen's views to WorkingActivity's fields and sends taps on ten of them to
 * the activity's single onViewClicked(View) handler. The constructor finds each view by id under a
 * root view, casts it to the field's type and attaches a debouncing click listener. The click
 * views are also kept in this object's own fields, so unbind can remove their listeners after it
 * clears the activity's fields. The constructor runs on the UI thread after the layout exists, and
 * unbind may be called only once.
 */
package com.lanvilix.zhenlian.driver.working.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoDrawerLayout;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoFrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class WorkingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; a null value marks the bindings as
   * released.
   */
  private WorkingActivity target;

  /**
   * Views that got click listeners are kept here because tv_qr has no activity field and unbind
   * must detach listeners from these same views.
   */
  private View viewTvStatus;

  private View viewTvNavigate;

  private View viewTvChange;

  private View viewIvHead;

  private View viewTvTravel;

  private View viewTvWallet;

  private View viewTvInvite;

  private View viewTvUser;

  private View viewBtnSet;

  private View viewTvQr;

  @UiThread
  public WorkingActivity_ViewBinding(WorkingActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkingActivity_ViewBinding(final WorkingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field or method from the
    // description string, if the id is absent. castView throws if the view is not the declared
    // type. A layout change that drops or retypes one of these views therefore fails here at bind
    // time.
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'mTvStatus' and method 'onViewClicked'");
    target.mTvStatus = Utils.castView(view, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    viewTvStatus = view;
    // The listener captures the final target, which is why unbind must detach it;
    // DebouncingOnClickListener drops a click that arrives before the previous one was handled, so
    // a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten click views share this handler, so onViewClicked must tell taps apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_navigate, "field 'mTvNavigate' and method 'onViewClicked'");
    target.mTvNavigate = Utils.castView(view, R.id.tv_navigate, "field 'mTvNavigate'", TextView.class);
    viewTvNavigate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'mTvChange' and method 'onViewClicked'");
    target.mTvChange = Utils.castView(view, R.id.tv_change, "field 'mTvChange'", TextView.class);
    viewTvChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click binding are found and cast in one call and need no listener cleanup.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mFlBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'mFlBottom'", AutoFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onViewClicked'");
    target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_travel, "field 'mTvTravel' and method 'onViewClicked'");
    target.mTvTravel = Utils.castView(view, R.id.tv_travel, "field 'mTvTravel'", TextView.class);
    viewTvTravel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet, "field 'mTvWallet' and method 'onViewClicked'");
    target.mTvWallet = Utils.castView(view, R.id.tv_wallet, "field 'mTvWallet'", TextView.class);
    viewTvWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'mTvInvite' and method 'onViewClicked'");
    target.mTvInvite = Utils.castView(view, R.id.tv_invite, "field 'mTvInvite'", TextView.class);
    viewTvInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'mTvUser' and method 'onViewClicked'");
    target.mTvUser = Utils.castView(view, R.id.tv_user, "field 'mTvUser'", TextView.class);
    viewTvUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set, "field 'mBtnSet' and method 'onViewClicked'");
    target.mBtnSet = Utils.castView(view, R.id.btn_set, "field 'mBtnSet'", Button.class);
    viewBtnSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDlRoot = Utils.findRequiredViewAsType(source, R.id.dl_root, "field 'mDlRoot'", AutoDrawerLayout.class);
    // tv_qr is bound only for its click; the activity has no field for it, so it is reached only
    // through viewTvQr.
    view = Utils.findRequiredView(source, R.id.tv_qr, "method 'onViewClicked'");
    viewTvQr = view;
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
    WorkingActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to the bound views.
    target.mTvStatus = null;
    target.mTvNavigate = null;
    target.mTvChange = null;
    target.mTvTitle = null;
    target.mToolBar = null;
    target.mFlBottom = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvTravel = null;
    target.mTvWallet = null;
    target.mTvInvite = null;
    target.mTvUser = null;
    target.mBtnSet = null;
    target.mDlRoot = null;

    // Removing each listener breaks the link from the view back to the activity held by the
    // anonymous listener.
    viewTvStatus.setOnClickListener(null);
    viewTvStatus = null;
    viewTvNavigate.setOnClickListener(null);
    viewTvNavigate = null;
    viewTvChange.setOnClickListener(null);
    viewTvChange = null;
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewTvTravel.setOnClickListener(null);
    viewTvTravel = null;
    viewTvWallet.setOnClickListener(null);
    viewTvWallet = null;
    viewTvInvite.setOnClickListener(null);
    viewTvInvite = null;
    viewTvUser.setOnClickListener(null);
    viewTvUser = null;
    viewBtnSet.setOnClickListener(null);
    viewBtnSet = null;
    viewTvQr.setOnClickListener(null);
    viewTvQr = null;
  }
}
