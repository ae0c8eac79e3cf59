/*
 * Puts the views of a GetPassWord2 screen into its fields and sends clicks on three views (the
 * password-visibility checkbox, back and registerb) to the screen's single onViewClicked method.
 * The one-argument constructor takes the window's decor view as the root for lookups and passes it
 * to the two-argument constructor, which does the binding. unbind clears the target's fields and
 * removes the listeners, and it may run only once.
 */
package com.lanvilix.zhenlian.module.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class GetPassWord2_ViewBinding implements Unbinder {
  private GetPassWord2 target;

  private View seePasswordView;

  private View backView;

  private View registerView;

  @UiThread
  public GetPassWord2_ViewBinding(GetPassWord2 target) {
    // The activity's content must already be set, because every lookup searches this decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetPassWord2_ViewBinding(final GetPassWord2 target, View source) {
    this.target = target;

    View view;
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.etLoginPassword, "field 'etLoginPassword'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'tvPhone'", TextView.class);
    // The checkbox is first fetched as a plain View so that one reference can serve both the field
    // and the listener. castView then checks that it really is a CheckBox.
    view = Utils.findRequiredView(source, R.id.isseepasswordlogin, "field 'isseepasswordlogin' and method 'onViewClicked'");
    target.isseepasswordlogin = Utils.castView(view, R.id.isseepasswordlogin, "field 'isseepasswordlogin'", CheckBox.class);
    seePasswordView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps before they reach onViewClicked. The
    // clicked view is passed on so the handler can branch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerb, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetPassWord2 target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginPassword = null;
    target.tvPhone = null;
    target.isseepasswordlogin = null;

    // Removing the listeners drops their captured reference to the target, so these views no
    // longer keep the screen reachable.
    seePasswordView.setOnClickListener(null);
    seePasswordView = null;
    backView.setOnClickListener(null);
    backView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
