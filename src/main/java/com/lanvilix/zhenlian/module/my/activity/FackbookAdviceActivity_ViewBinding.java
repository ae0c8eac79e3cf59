/*
 * Connects FackbookAdviceActivity's title, toolbar and text field to views found by id under the
 * given root. It forwards clicks on the save view to onViewClicked through a debouncing listener.
 * Unlike the comment editor's binding, the save view is not stored in an activity field. It is
 * held only here so unbind can remove its listener.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class FackbookAdviceActivity_ViewBinding implements Unbinder {
  private FackbookAdviceActivity target;

  private View saveView;

  @UiThread
  public FackbookAdviceActivity_ViewBinding(FackbookAdviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FackbookAdviceActivity_ViewBinding(final FackbookAdviceActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.etLoginPassword1 = Utils.findRequiredViewAsType(source, R.id.etLoginPassword1, "field 'etLoginPassword1'", EditText.class);
    // Looked up as required, so a layout without R.id.save makes this throw, with onViewClicked
    // named in the message.
    View view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveView = view;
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
    FackbookAdviceActivity target = this.target;
    // Guards against a second unbind. After the first call, target is null and the views were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolBar = null;
    target.etLoginPassword1 = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
