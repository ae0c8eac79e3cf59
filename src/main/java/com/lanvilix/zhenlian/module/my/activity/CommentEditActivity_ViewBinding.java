/*
 * Wires CommentEditActivity to its layout. The constructor looks up the title, save, toolbar and
 * text field views by id and assigns them to the activity's fields. It also sends clicks on the
 * save view to onViewClicked through a debouncing listener. unbind reverses this by clearing the
 * fields and the listener, and it may run only once per binding.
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

public class CommentEditActivity_ViewBinding implements Unbinder {
  private CommentEditActivity target;

  private View saveView;

  @UiThread
  public CommentEditActivity_ViewBinding(CommentEditActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentEditActivity_ViewBinding(final CommentEditActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The save view is fetched once and used both as the mTvSave field and as the click source. It
    // is kept in saveView so unbind can detach the listener later.
    View view = Utils.findRequiredView(source, R.id.save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.save, "field 'mTvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.etLoginPassword1 = Utils.findRequiredViewAsType(source, R.id.etLoginPassword1, "field 'etLoginPassword1'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentEditActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSave = null;
    target.mToolBar = null;
    target.etLoginPassword1 = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
