/*
 * Connects the four annotated toolbar and title views of AddPrescripAcitivity to views found by
 * id, searching the window's decor view when no source view is given.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class AddPrescripAcitivity_ViewBinding implements Unbinder {
  private AddPrescripAcitivity target;

  @UiThread
  public AddPrescripAcitivity_ViewBinding(AddPrescripAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPrescripAcitivity_ViewBinding(AddPrescripAcitivity target, View source) {
    this.target = target;

    // Each lookup requires a view of the given type with that id to exist, and the field
    // description is used in the error raised otherwise.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_title_left = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPrescripAcitivity target = this.target;
    // Unbinding twice throws; the first call nulls target and then clears the four view fields so
    // the activity no longer holds them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_title_left = null;
    target.tv_save = null;
  }
}
