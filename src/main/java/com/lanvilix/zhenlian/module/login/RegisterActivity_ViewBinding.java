/*
 * Connects RegisterActivity's fields to the views in its layout and routes their clicks to
 * onViewClicked. The constructor looks up each view by id and throws if a required one is missing.
 * It keeps the five clickable views and gives each one a DebouncingOnClickListener. unbind nulls
 * the activity's view fields, removes those listeners, and can run only once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on this.
   */
  private RegisterActivity target;

  /**
   * These five references are held only so that unbind can remove their click listeners.
   */
  private View viewSeePassword;

  private View viewGetCode;

  private View viewAddress;

  private View viewGoLogin;

  private View viewRegister;

  /**
   * Uses the window's decor view as the root for all lookups, so the activity's content must
   * already be set when this runs.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_jigouname = Utils.findRequiredViewAsType(source, R.id.et_jigouname, "field 'et_jigouname'", EditText.class);
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.etRegisterPassword = Utils.findRequiredViewAsType(source, R.id.etRegisterPassword, "field 'etRegisterPassword'", EditText.class);
    // For a view with both a field and a handler, it is found once, cast into the field, saved for
    // unbind, and given a listener that filters rapid repeat clicks before calling onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onViewClicked'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerb, "field 'registerb' and method 'onViewClicked'");
    target.registerb = Utils.castView(view, R.id.registerb, "field 'registerb'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.isseepassword, "field 'cbIsSeeP' and method 'onViewClicked'");
    target.cbIsSeeP = Utils.castView(view, R.id.isseepassword, "field 'cbIsSeeP'", CheckBox.class);
    viewSeePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // ll_address and go2Login have no field in the activity, so they are looked up only to attach
    // a click listener.
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.go2Login, "method 'onViewClicked'");
    viewGoLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call. Nulling the activity's view fields releases
   * those views, and removing the listeners drops their references back to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.et_jigouname = null;
    target.et_username = null;
    target.etRegisterPassword = null;
    target.tv_get_code = null;
    target.registerb = null;
    target.cbIsSeeP = null;
    target.et_address = null;
    target.tv_address = null;

    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewSeePassword.setOnClickListener(null);
    viewSeePassword = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewGoLogin.setOnClickListener(null);
    viewGoLogin = null;
  }
}
