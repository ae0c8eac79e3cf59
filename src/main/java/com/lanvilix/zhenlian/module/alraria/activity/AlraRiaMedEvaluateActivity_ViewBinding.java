/*
 * Connects AlraRiaMedEvaluateActivity's annotated fields to the views in its layout and routes
 * taps on the save view to onViewClicked. The one-argument constructor searches the activity's
 * decor view, and the two-argument one does the work. unbind clears the fields and the save
 * listener, and may be called only once.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.StarLayout;

public class AlraRiaMedEvaluateActivity_ViewBinding implements Unbinder {
  private AlraRiaMedEvaluateActivity target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View viewSave;

  @UiThread
  public AlraRiaMedEvaluateActivity_ViewBinding(AlraRiaMedEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlraRiaMedEvaluateActivity_ViewBinding(final AlraRiaMedEvaluateActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or its view is not of the stated type, and the error
    // names the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.etLoginPassword1, "field 'commentEdit'", EditText.class);
    target.sl_star = Utils.findRequiredViewAsType(source, R.id.sl_star, "field 'sl_star'", StarLayout.class);
    target.s_anonymous = Utils.findRequiredViewAsType(source, R.id.s_anonymous, "field 's_anonymous'", Switch.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    viewSave = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap on save calls onViewClicked once.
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
    AlraRiaMedEvaluateActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolBar = null;
    target.commentEdit = null;
    target.sl_star = null;
    target.s_anonymous = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
