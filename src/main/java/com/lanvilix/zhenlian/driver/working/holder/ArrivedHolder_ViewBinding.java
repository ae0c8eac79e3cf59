/*
 * Binds ArrivedHolder's address, time and hint views and its three tappable views under the given
 * root, and sends taps on all four click views to onViewClicked(View). The click views are kept in
 * fields so unbind can remove their debouncing listeners after it clears the holder's fields.
 */
package com.lanvilix.zhenlian.driver.working.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class ArrivedHolder_ViewBinding implements Unbinder {
  private ArrivedHolder target;

  private View viewTvCall;

  private View viewTvNavigate;

  private View viewBtnArrived;

  private View viewTvCallPlane;

  @UiThread
  public ArrivedHolder_ViewBinding(final ArrivedHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has another type, so the inflated layout
    // must contain every id bound here, tv_call_plane included.
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'mTvCall' and method 'onViewClicked'");
    target.mTvCall = Utils.castView(view, R.id.tv_call, "field 'mTvCall'", TextView.class);
    viewTvCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_navigate, "field 'mTvNavigate' and method 'onViewClicked'");
    target.mTvNavigate = Utils.castView(view, R.id.tv_navigate, "field 'mTvNavigate'", TextView.class);
    viewTvNavigate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_arrived, "field 'mBtnArrived' and method 'onViewClicked'");
    target.mBtnArrived = Utils.castView(view, R.id.btn_arrived, "field 'mBtnArrived'", Button.class);
    viewBtnArrived = view;
    // What a tap does here depends on the holder's arrived field, not on anything in this binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    // tv_call_plane has no field and is bound only for its click, which the holder treats the same
    // as tv_call.
    view = Utils.findRequiredView(source, R.id.tv_call_plane, "method 'onViewClicked'");
    viewTvCallPlane = view;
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
    ArrivedHolder target = this.target;
    // target is nulled first, so a repeated unbind throws rather than running on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddress = null;
    target.mTvTime = null;
    target.mTvCall = null;
    target.mTvNavigate = null;
    target.mBtnArrived = null;
    target.mTvHint = null;

    // Each listener reaches the holder through the captured target, so detaching them removes the
    // views' links to it.
    viewTvCall.setOnClickListener(null);
    viewTvCall = null;
    viewTvNavigate.setOnClickListener(null);
    viewTvNavigate = null;
    viewBtnArrived.setOnClickListener(null);
    viewBtnArrived = null;
    viewTvCallPlane.setOnClickListener(null);
    viewTvCallPlane = null;
  }
}
