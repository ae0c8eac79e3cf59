/*
 * Binds SignUpMeetingActivity's six view fields and sends clicks on five views to its single
 * onViewClicked method. tv_sex and tv_sign_up serve as both fields and click targets. back,
 * tv_send_phone_code and iv_select are looked up only to attach listeners. unbind() nulls the
 * fields and removes every listener it added, and it can run only once.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class SignUpMeetingActivity_ViewBinding implements Unbinder {
  private SignUpMeetingActivity target;

  /**
   * These references exist so unbind() can remove the listeners. Three of these views have no
   * field on the activity, so this is the only place that holds them.
   */
  private View sexView;
  private View signUpView;
  private View backView;
  private View sendCodeView;
  private View selectView;

  @UiThread
  public SignUpMeetingActivity_ViewBinding(SignUpMeetingActivity target) {
    // Uses the window's decor view as the root, so the ids are searched for across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpMeetingActivity_ViewBinding(final SignUpMeetingActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both roles, and castView then throws if the view is not a TextView.
    // The exception message names both the field and the method so a missing id is easy to trace.
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tv_sex' and method 'onViewClicked'");
    target.tv_sex = Utils.castView(view, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    sexView = view;

    // ButterKnife's debouncing listener filters rapid repeated taps before calling onViewClicked,
    // which matters for the submit and code-sending buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);

      }
    });
    // The edit fields have no click handler, so they are only looked up and cast.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.et_phone_code = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'et_phone_code'", EditText.class);
    target.et_meeting_num = Utils.findRequiredViewAsType(source, R.id.et_meeting_num, "field 'et_meeting_num'", EditText.class);

    view = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'tv_sign_up' and method 'onViewClicked'");
    target.tv_sign_up = Utils.castView(view, R.id.tv_sign_up, "field 'tv_sign_up'", TextView.class);
    signUpView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);

      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);

      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_phone_code, "method 'onViewClicked'");
    sendCodeView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);

      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select, "method 'onViewClicked'");
    selectView = view;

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
    SignUpMeetingActivity target = this.target;
    // A second unbind fails here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sex = null;
    target.etName = null;
    target.etPhone = null;
    target.et_phone_code = null;
    target.et_meeting_num = null;
    target.tv_sign_up = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that capture the activity.
    sexView.setOnClickListener(null);
    sexView = null;

    signUpView.setOnClickListener(null);
    signUpView = null;

    backView.setOnClickListener(null);
    backView = null;

    sendCodeView.setOnClickListener(null);
    sendCodeView = null;

    selectView.setOnClickListener(null);
    selectView = null;
  }
}
