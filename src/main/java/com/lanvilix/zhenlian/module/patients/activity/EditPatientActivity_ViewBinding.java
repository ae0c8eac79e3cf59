/*
 * Wires EditPatientActivity's views and click handling. The constructor looks up each required
 * view in the source, stores it in the activity's annotated field, and gives the clickable ones a
 * debouncing listener that forwards to onViewClicked. unbind reverses this by clearing the fields
 * and listeners, and it may be called only once.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class EditPatientActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind, and unbind uses it to detect a second call.
   */
  private EditPatientActivity target;

  /**
   * These five view references are kept only so unbind can remove their click listeners.
   */
  private View viewBirthday;

  private View viewTag;

  private View viewBack;

  private View viewSave;

  private View viewRightFunc;

  @UiThread
  public EditPatientActivity_ViewBinding(EditPatientActivity target) {
    // The activity's whole decor view is used as the source for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPatientActivity_ViewBinding(final EditPatientActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the view is missing, and the message names the field and method bound to
    // it. The view is then cast to TextView and made to forward debounced clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'onViewClicked'");
    target.birthday = Utils.castView(view, R.id.birthday, "field 'birthday'", TextView.class);
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tv_tag' and method 'onViewClicked'");
    target.tv_tag = Utils.castView(view, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    viewTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These fields get no listener, so they are only found and cast.
    target.etName = Utils.findRequiredViewAsType(source, R.id.name, "field 'etName'", EditText.class);
    target.sexGroup = Utils.findRequiredViewAsType(source, R.id.sexgroup, "field 'sexGroup'", RadioGroup.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", EditText.class);
    target.etGuomin = Utils.findRequiredViewAsType(source, R.id.guominshi, "field 'etGuomin'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'etAddress'", EditText.class);
    target.et_miaoshu = Utils.findRequiredViewAsType(source, R.id.et_miaoshu, "field 'et_miaoshu'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_right_func, "field 'tv_right_func' and method 'onViewClicked'");
    target.tv_right_func = Utils.castView(view, R.id.tv_right_func, "field 'tv_right_func'", TextView.class);
    viewRightFunc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Back and save have no field on the activity. They are bound only for clicks, which all route
    // through the same onViewClicked switch.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    viewSave = view;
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
    EditPatientActivity target = this.target;
    // target is set to null just below, so a second unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.birthday = null;
    target.tv_tag = null;
    target.etName = null;
    target.sexGroup = null;
    target.etPhone = null;
    target.etGuomin = null;
    target.etAddress = null;
    target.et_miaoshu = null;
    target.tv_right_func = null;

    // Removing the listeners stops later clicks from calling into the activity after unbind.
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewTag.setOnClickListener(null);
    viewTag = null;
    viewRightFunc.setOnClickListener(null);
    viewRightFunc = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
