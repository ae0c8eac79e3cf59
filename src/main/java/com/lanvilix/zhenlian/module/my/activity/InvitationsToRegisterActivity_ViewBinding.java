/*
 * Binds InvitationsToRegisterActivity's two count text views and sends clicks on the back,
 * register-now and face-to-face views to its onViewClicked. The constructor needs the layout
 * already inflated, because every lookup is required and throws when an id is missing. The three
 * clickable views are kept so that unbind can detach their listeners; unbind also nulls both text
 * fields and may run only once.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class InvitationsToRegisterActivity_ViewBinding implements Unbinder {
  private InvitationsToRegisterActivity target;

  private View backView;

  private View registerNowView;

  private View faceToFaceView;

  @UiThread
  public InvitationsToRegisterActivity_ViewBinding(InvitationsToRegisterActivity target) {
    // When only the activity is given, its decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationsToRegisterActivity_ViewBinding(final InvitationsToRegisterActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_register_count = Utils.findRequiredViewAsType(source, R.id.tv_register_count, "field 'tv_register_count'", TextView.class);
    target.tv_checked_count = Utils.findRequiredViewAsType(source, R.id.tv_checked_count, "field 'tv_checked_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_right_now, "method 'onViewClicked'");
    registerNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_face, "method 'onViewClicked'");
    faceToFaceView = view;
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
    InvitationsToRegisterActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_register_count = null;
    target.tv_checked_count = null;

    // Clearing each listener stops the view from keeping the activity reachable through the
    // anonymous class.
    backView.setOnClickListener(null);
    backView = null;
    registerNowView.setOnClickListener(null);
    registerNowView = null;
    faceToFaceView.setOnClickListener(null);
    faceToFaceView = null;
  }
}
