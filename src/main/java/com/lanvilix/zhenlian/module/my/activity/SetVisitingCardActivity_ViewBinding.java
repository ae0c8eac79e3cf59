/*
 * Wires two views of SetVisitingCardActivity, back and confirm, to onViewClicked through debounced
 * listeners; it assigns no fields on the activity. The views are kept so that unbind can remove
 * both listeners, and unbind can succeed only once per instance.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class SetVisitingCardActivity_ViewBinding implements Unbinder {
  private SetVisitingCardActivity target;

  private View viewBack;

  private View viewConfirm;

  @UiThread
  public SetVisitingCardActivity_ViewBinding(SetVisitingCardActivity target) {
    // Uses the activity's decor view as the search root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetVisitingCardActivity_ViewBinding(final SetVisitingCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    viewConfirm = view;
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
    SetVisitingCardActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
