/*
 * Attaches a debounced click listener to btn_rob that calls CloseHolder's no-argument
 * onViewClicked, and removes it on unbind.
 */
package com.lanvilix.zhenlian.driver.working.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class CloseHolder_ViewBinding implements Unbinder {
  private CloseHolder target;

  private View viewBtnRob;

  @UiThread
  public CloseHolder_ViewBinding(final CloseHolder target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks btn_rob; no field is set because the holder keeps no
    // reference to the button.
    view = Utils.findRequiredView(source, R.id.btn_rob, "method 'onViewClicked'");
    viewBtnRob = view;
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
    CloseHolder target = this.target;
    // A second unbind throws, since target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBtnRob.setOnClickListener(null);
    viewBtnRob = null;
  }
}
