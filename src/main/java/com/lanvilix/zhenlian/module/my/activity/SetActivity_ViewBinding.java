/*
 * Connects SetActivity to its layout: the constructor looks up required views under the source
 * root, assigns five of them to the activity's fields, and attaches a debounced click listener to
 * ten views that all call onViewClicked. Each clicked view is also kept in a private field so that
 * unbind can detach its listener. unbind clears the activity's fields and listeners, and can
 * succeed only once per instance.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a second unbind call is detected.
   */
  private SetActivity target;

  /**
   * Each view field exists only so that unbind can remove the listener attached in the
   * constructor.
   */
  private View viewShopBinding;

  private View viewWechatBind;

  private View viewPsdChange;

  private View viewCancel;

  private View viewVersionUpdate;

  private View viewHelp;

  private View viewFeedback;

  private View viewAbout;

  private View viewChangeAccount;

  private View viewQuit;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted string is used only in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // This view is both assigned to the activity field and given a click listener, which is why
    // the message names the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_shop_binding, "field 'll_shop_binding' and method 'onViewClicked'");
    target.ll_shop_binding = Utils.castView(view, R.id.ll_shop_binding, "field 'll_shop_binding'", TextView.class);
    viewShopBinding = view;
    // DebouncingOnClickListener drops further clicks until its re-enable step has run, so one fast
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_bind, "field 'tv_wechat_bind' and method 'onViewClicked'");
    target.tv_wechat_bind = Utils.castView(view, R.id.tv_wechat_bind, "field 'tv_wechat_bind'", TextView.class);
    viewWechatBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Rows without a matching field in SetActivity only get a listener.
    view = Utils.findRequiredView(source, R.id.ll_psd_change, "method 'onViewClicked'");
    viewPsdChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_banbengenxin, "method 'onViewClicked'");
    viewVersionUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The help row is wired here even though init hides it.
    view = Utils.findRequiredView(source, R.id.ll_shiyongbangzhu, "method 'onViewClicked'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yijianfankui, "method 'onViewClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_account, "method 'onViewClicked'");
    viewChangeAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_quit, "method 'onViewClicked'");
    viewQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to views after unbinding.
    target.mTvTitle = null;
    target.mToolBar = null;
    target.tv_version = null;
    target.ll_shop_binding = null;
    target.tv_wechat_bind = null;

    // Each listener is removed before its reference is dropped, so the views can no longer call
    // into the activity.
    viewShopBinding.setOnClickListener(null);
    viewShopBinding = null;
    viewWechatBind.setOnClickListener(null);
    viewWechatBind = null;
    viewPsdChange.setOnClickListener(null);
    viewPsdChange = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewVersionUpdate.setOnClickListener(null);
    viewVersionUpdate = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewChangeAccount.setOnClickListener(null);
    viewChangeAccount = null;
    viewQuit.setOnClickListener(null);
    viewQuit = null;
  }
}
