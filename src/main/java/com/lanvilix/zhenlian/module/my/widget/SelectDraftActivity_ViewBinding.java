/*
 * Binds the activity's toolbar and title TextView through ButterKnife lookups, failing at bind
 * time if either id is missing or holds another type; unbind nulls both fields and refuses a
 * second call.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class SelectDraftActivity_ViewBinding implements Unbinder {
  private SelectDraftActivity target;

  @UiThread
  public SelectDraftActivity_ViewBinding(SelectDraftActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDraftActivity_ViewBinding(SelectDraftActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDraftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
  }
}
