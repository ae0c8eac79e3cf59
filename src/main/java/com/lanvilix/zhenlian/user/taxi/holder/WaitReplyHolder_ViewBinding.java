/*
 * Connects a WaitReplyHolder to views found under a given root view: two text fields and a cancel
 * button whose clicks call the holder's onViewClicked. unbind reverses this and may run only once
 * per binding.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class WaitReplyHolder_ViewBinding implements Unbinder {
  private WaitReplyHolder target;

  private View btnCancelView;

  @UiThread
  public WaitReplyHolder_ViewBinding(final WaitReplyHolder target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    View view;
    // A missing btn_cancel makes this lookup throw, and the message names both the field and the
    // click method that needed it.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    // The debouncing listener drops clicks that arrive before clicking is re-enabled after the
    // previous one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitReplyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvMoney = null;
    target.btnCancel = null;

    // Clearing the listener stops the button from holding the anonymous listener, which in turn
    // holds the holder.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
