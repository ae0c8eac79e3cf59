/*
 * Binds the Login activity's layout. It finds each view by id, stores most of them in the
 * activity's fields, and hooks fourteen views to the activity's single onViewClicked method
 * through debouncing listeners. The constructor must run after the layout is set. unbind may be
 * called once; it nulls the activity's fields and detaches every listener. Fourteen private view
 * fields hold the clickable views so unbind can reach them, including five that the activity has
 * no field for.
 */
package com.lanvilix.zhenlian.module.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class Login_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind checks it to reject a second call.
   */
  private Login target;

  /**
   * Holds the go2register view after its listener is set, so unbind can remove the listener. The
   * other viewX fields follow the same pattern.
   */
  private View viewGo2register;

  private View viewLoginb;

  private View viewTvGetCode;

  private View viewTvNextStep;

  private View viewTvUse;

  private View viewTvResend;

  private View viewTvPhoneNum;

  private View viewTvCallPhone;

  private View viewGo2weixin;

  /**
   * viewGetPassword through viewGo2Login belong to views the activity never stores, so these
   * fields are unbind's only handle on them.
   */
  private View viewGetPassword;

  private View viewTvPrivacyPolicy;

  private View viewIvCallPhone;

  private View viewTvUserAgreement;

  private View viewGo2Login;

  @UiThread
  public Login_ViewBinding(Login target) {
    // Searches from the window's decor view, so the activity must have set its content view first.
    // Otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_ViewBinding(final Login target, View source) {
    this.target = target;

    View view;
    // Each click view is fetched once as a plain View, cast for the field, and kept for unbinding.
    // The quoted string is used only in the exception thrown when the id is missing or the type
    // does not match.
    view = Utils.findRequiredView(source, R.id.go2register, "field 'tvGo2register' and method 'onViewClicked'");
    target.tvGo2register = Utils.castView(view, R.id.go2register, "field 'tvGo2register'", TextView.class);
    viewGo2register = view;
    // The anonymous listener captures the final target parameter, not this.target, so unbind must
    // remove the listener itself to stop clicks reaching the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and type-checked in one call. Each lookup is
    // independent of the others.
    target.ll_call_phone = Utils.findRequiredViewAsType(source, R.id.ll_call_phone, "field 'll_call_phone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.loginb, "field 'loginb' and method 'onViewClicked'");
    target.loginb = Utils.castView(view, R.id.loginb, "field 'loginb'", TextView.class);
    viewLoginb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout ids etlogin and etLoginPassword differ from the field names. The id, not the
    // field name, is what must match the layout.
    target.etLogin = Utils.findRequiredViewAsType(source, R.id.etlogin, "field 'etLogin'", EditText.class);
    target.etLoginP = Utils.findRequiredViewAsType(source, R.id.etLoginPassword, "field 'etLoginP'", EditText.class);
    // The three CheckBoxes get no listener here, so any reaction to their checked state has to be
    // wired by the activity itself.
    target.cbIsSeeP = Utils.findRequiredViewAsType(source, R.id.isseepasswordlogin, "field 'cbIsSeeP'", CheckBox.class);
    target.recordPassword = Utils.findRequiredViewAsType(source, R.id.recordcode, "field 'recordPassword'", CheckBox.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    target.ll_register_tips = Utils.findRequiredViewAsType(source, R.id.ll_register_tips, "field 'll_register_tips'", LinearLayout.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.ll_psd = Utils.findRequiredViewAsType(source, R.id.ll_psd, "field 'll_psd'", LinearLayout.class);
    target.ll_user_agreement = Utils.findRequiredViewAsType(source, R.id.ll_user_agreement, "field 'll_user_agreement'", LinearLayout.class);
    target.tv_get_code_tips = Utils.findRequiredViewAsType(source, R.id.tv_get_code_tips, "field 'tv_get_code_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onViewClicked'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tv_next_step' and method 'onViewClicked'");
    target.tv_next_step = Utils.castView(view, R.id.tv_next_step, "field 'tv_next_step'", TextView.class);
    viewTvNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use, "field 'tv_use' and method 'onViewClicked'");
    target.tv_use = Utils.castView(view, R.id.tv_use, "field 'tv_use'", TextView.class);
    viewTvUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are field-only. The activity can read or update them, but clicks on them do not
    // pass through this binding.
    target.tv_send_phone = Utils.findRequiredViewAsType(source, R.id.tv_send_phone, "field 'tv_send_phone'", TextView.class);
    target.tv_show_code = Utils.findRequiredViewAsType(source, R.id.tv_show_code, "field 'tv_show_code'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tv_resend' and method 'onViewClicked'");
    target.tv_resend = Utils.castView(view, R.id.tv_resend, "field 'tv_resend'", TextView.class);
    viewTvResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_jump_register = Utils.findRequiredViewAsType(source, R.id.ll_jump_register, "field 'll_jump_register'", LinearLayout.class);
    target.ll_jump_login = Utils.findRequiredViewAsType(source, R.id.ll_jump_login, "field 'll_jump_login'", LinearLayout.class);
    target.ll_login_wechat = Utils.findRequiredViewAsType(source, R.id.ll_login_wechat, "field 'll_login_wechat'", LinearLayout.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    target.cl_imput_code = Utils.findRequiredViewAsType(source, R.id.cl_imput_code, "field 'cl_imput_code'", ConstraintLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.ll_logo_bg = Utils.findRequiredViewAsType(source, R.id.ll_logo_bg, "field 'll_logo_bg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_num, "field 'tv_phone_num' and method 'onViewClicked'");
    target.tv_phone_num = Utils.castView(view, R.id.tv_phone_num, "field 'tv_phone_num'", TextView.class);
    viewTvPhoneNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "field 'tv_call_phone' and method 'onViewClicked'");
    target.tv_call_phone = Utils.castView(view, R.id.tv_call_phone, "field 'tv_call_phone'", TextView.class);
    viewTvCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // v_bottom and ll_weixin are stored as plain View with no cast, so any View subclass in the
    // layout fits the activity fields.
    target.v_bottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'v_bottom'");
    target.ll_weixin = Utils.findRequiredView(source, R.id.ll_weixin, "field 'll_weixin'");
    // go2weixin is both a field and a click source. Like v_bottom it is kept as a plain View, so
    // the same object goes to the field and to viewGo2weixin without casting.
    view = Utils.findRequiredView(source, R.id.go2weixin, "field 'go2weixin' and method 'onViewClicked'");
    target.go2weixin = view;
    viewGo2weixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cv_login = Utils.findRequiredViewAsType(source, R.id.cv_login, "field 'cv_login'", CardView.class);
    // From here on the views only carry a click listener. The string names just the method, and
    // the activity receives these views solely through onViewClicked.
    view = Utils.findRequiredView(source, R.id.getPassword, "method 'onViewClicked'");
    viewGetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    viewTvPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "method 'onViewClicked'");
    viewIvCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    viewTvUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.go2Login, "method 'onViewClicked'");
    viewGo2Login = view;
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
    // Copying target to a local and nulling the field first makes a second unbind throw
    // IllegalStateException rather than run twice.
    Login target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set on the activity, including the plain View ones, so
    // the activity no longer holds the view tree after unbind.
    target.tvGo2register = null;
    target.ll_call_phone = null;
    target.loginb = null;
    target.etLogin = null;
    target.etLoginP = null;
    target.cbIsSeeP = null;
    target.recordPassword = null;
    target.cb_agreement = null;
    target.ll_register_tips = null;
    target.ll_phone = null;
    target.ll_psd = null;
    target.ll_user_agreement = null;
    target.tv_get_code_tips = null;
    target.tv_get_code = null;
    target.tv_next_step = null;
    target.tv_use = null;
    target.tv_send_phone = null;
    target.tv_show_code = null;
    target.et_code = null;
    target.et_username = null;
    target.tv_resend = null;
    target.tv_name = null;
    target.ll_jump_register = null;
    target.ll_jump_login = null;
    target.ll_login_wechat = null;
    target.ll_name = null;
    target.cl_imput_code = null;
    target.iv_logo = null;
    target.ll_logo_bg = null;
    target.tv_phone_num = null;
    target.tv_call_phone = null;
    target.v_bottom = null;
    target.ll_weixin = null;
    target.go2weixin = null;
    target.cv_login = null;

    // Each listener is removed before its reference is dropped. All fourteen viewX fields are
    // non-null here, because the constructor either sets each one or throws before the object
    // exists.
    viewGo2register.setOnClickListener(null);
    viewGo2register = null;
    viewLoginb.setOnClickListener(null);
    viewLoginb = null;
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewTvNextStep.setOnClickListener(null);
    viewTvNextStep = null;
    viewTvUse.setOnClickListener(null);
    viewTvUse = null;
    viewTvResend.setOnClickListener(null);
    viewTvResend = null;
    viewTvPhoneNum.setOnClickListener(null);
    viewTvPhoneNum = null;
    viewTvCallPhone.setOnClickListener(null);
    viewTvCallPhone = null;
    viewGo2weixin.setOnClickListener(null);
    viewGo2weixin = null;
    viewGetPassword.setOnClickListener(null);
    viewGetPassword = null;
    viewTvPrivacyPolicy.setOnClickListener(null);
    viewTvPrivacyPolicy = null;
    viewIvCallPhone.setOnClickListener(null);
    viewIvCallPhone = null;
    viewTvUserAgreement.setOnClickListener(null);
    viewTvUserAgreement = null;
    // Adding a click view to the layout means adding a viewX field, a lookup and listener in the
    // constructor, and a matching pair of lines in this block.
    viewGo2Login.setOnClickListener(null);
    viewGo2Login = null;
  }
}
