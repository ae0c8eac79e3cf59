/*
 * Connects CourseCheckPhoneCodeActivity's three view fields to views in its layout and sends the
 * back, confirm and get-code clicks to onViewClicked. The constructor looks up each required view
 * by id. unbind clears those fields and detaches the listeners, and the binding cannot be used
 * after that.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class CourseCheckPhoneCodeActivity_ViewBinding implements Unbinder {
  private CourseCheckPhoneCodeActivity target;

  private View viewGetCode;

  private View viewBack;

  private View viewConfirm;

  @UiThread
  public CourseCheckPhoneCodeActivity_ViewBinding(CourseCheckPhoneCodeActivity target) {
    // With only the activity given, lookups start from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseCheckPhoneCodeActivity_ViewBinding(final CourseCheckPhoneCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or has another type; the text passed in
    // names the field in that failure.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onViewClicked'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    // Kept only so unbind can remove its click listener.
    viewGetCode = view;
    // Each listener passes the clicked view on, so onViewClicked tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // back and confirm are click targets only; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewConfirm = view;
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
    CourseCheckPhoneCodeActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so the check above trips on any later call.
    this.target = null;

    target.et_phone = null;
    target.tv_get_code = null;
    target.et_code = null;

    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
