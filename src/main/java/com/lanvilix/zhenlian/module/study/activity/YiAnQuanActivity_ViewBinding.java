/*
 * Wires a YiAnQuanActivity to its layout. It looks up required views by id, stores the typed ones
 * in the activity's fields, and routes clicks on five views to target.onViewClicked through one
 * shared debouncing listener. The constructor needs the activity's views to already exist, because
 * every lookup is required. unbind() reverses both the field assignments and the listeners, and
 * can run only once.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

/**
 * Binds the activity's BindView fields and its onViewClicked views; unbind() releases them.
 */
public class YiAnQuanActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private YiAnQuanActivity target;

  /**
   * These five view references exist so unbind can detach their click listeners. The back, search
   * and reset views have no matching field on the activity.
   */
  private View backView;

  private View confirmView;

  private View messageView;

  private View searchView;

  private View resetView;

  /**
   * Searches from the window's decor view, so views anywhere in the activity's tree can be found.
   */
  @UiThread
  public YiAnQuanActivity_ViewBinding(YiAnQuanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiAnQuanActivity_ViewBinding(final YiAnQuanActivity target, View source) {
    this.target = target;

    // One listener instance is shared by all five clickable views. It suppresses a repeat click
    // that arrives before it re-enables itself, so a fast double tap reaches onViewClicked once.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view on, so onViewClicked can branch on its id.
        target.onViewClicked(clicked);
      }
    };
    View view;
    // findRequiredView throws IllegalStateException, with this description in the message, when
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    // castView throws if the view is not a TextView. The same view is also kept in confirmView, so
    // its listener can be removed later.
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(click);
    // Field-only bindings are found and cast in one step and get no click listener.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'll_message' and method 'onViewClicked'");
    target.ll_message = Utils.castView(view, R.id.ll_message, "field 'll_message'", LinearLayout.class);
    messageView = view;
    view.setOnClickListener(click);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", LinearLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // back, tv_search and tv_reset only receive clicks; they are stored here, not on the activity.
    backView = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView.setOnClickListener(click);
    searchView = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    searchView.setOnClickListener(click);
    resetView = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    resetView.setOnClickListener(click);
  }

  /**
   * A second call throws IllegalStateException, because the first call already nulled target.
   * Clearing happens in order: target, then the activity's view fields, then each listener and its
   * view reference.
   */
  @Override
  @CallSuper
  public void unbind() {
    YiAnQuanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirm = null;
    target.tv_title = null;
    target.ll_message = null;
    target.tv_msg = null;
    target.rl_title = null;
    target.ll_search = null;
    target.et_search = null;

    // Each listener is removed before the reference is dropped; otherwise the view could still
    // call onViewClicked after unbind.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
