/*
 * Connects four views of AddSupplierActivity to one click handler at construction and detaches
 * them in unbind. The one-argument constructor searches the activity's decor view, so the layout
 * must already be set; each id is required, and a missing one throws. unbind may run only once.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

/**
 * Wires back, confirm, save and the address field to onViewClicked; the fields are found in
 * bindViews.
 */
public class AddSupplierActivity_ViewBinding implements Unbinder {
  private AddSupplierActivity target;

  private View[] views;

  @UiThread
  public AddSupplierActivity_ViewBinding(AddSupplierActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSupplierActivity_ViewBinding(final AddSupplierActivity target, View source) {
    this.target = target;

    // Each id is looked up once and its view kept, so unbind can clear the listener later.
    int[] ids = {R.id.back, R.id.confirm, R.id.save, R.id.tv_dizhi};
    views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      views[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    for (View view : views) {
      view.setOnClickListener(null);
    }
    views = null;
  }
}
