/*
 * Butter Knife view binding for AddPatient. The constructor looks up each required view in the
 * given root, stores it in the activity's fields and attaches debounced click listeners that all
 * call onViewClicked. unbind reverses this by clearing the fields and detaching the listeners, and
 * it may run only once. Views that only take clicks are kept in private fields so unbind can reach
 * them.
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

public class AddPatient_ViewBinding implements Unbinder {
  private AddPatient target;

  /**
   * Kept only so unbind can remove the click listener; the other four view fields serve the same
   * purpose.
   */
  private View viewBirthday;

  private View viewBack;

  private View viewSave;

  private View viewTvSave;

  private View viewKaichufang;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  @UiThread
  public AddPatient_ViewBinding(AddPatient target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPatient_ViewBinding(final AddPatient target, View source) {
    this.target = target;

    View view;
    // A missing view throws here, with the field and method named in the message, so a layout that
    // lacks any of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'onViewClicked'");
    target.birthday = Utils.castView(view, R.id.birthday, "field 'birthday'", TextView.class);
    viewBirthday = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.name, "field 'etName'", EditText.class);
    target.sexGroup = Utils.findRequiredViewAsType(source, R.id.sexgroup, "field 'sexGroup'", RadioGroup.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", EditText.class);
    target.etGuomin = Utils.findRequiredViewAsType(source, R.id.guominshi, "field 'etGuomin'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kaichufang, "method 'onViewClicked'");
    viewKaichufang = view;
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
    AddPatient target = this.target;
    // A second call throws instead of passing silently, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.birthday = null;
    target.etName = null;
    target.sexGroup = null;
    target.etPhone = null;
    target.etGuomin = null;
    target.etAddress = null;

    // Listeners are detached before the references are dropped, so no click reaches the activity
    // after unbind.
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewKaichufang.setOnClickListener(null);
    viewKaichufang = null;
  }
}
