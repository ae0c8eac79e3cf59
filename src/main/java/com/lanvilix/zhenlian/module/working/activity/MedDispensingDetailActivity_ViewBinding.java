/*
 * Connects MedDispensingDetailActivity to its layout: the constructor finds each required view by
 * id, assigns it to the matching activity field, and routes taps on the delete and back views to
 * the activity's onViewClicked through debouncing listeners. unbind reverses this by nulling the
 * fields and removing both listeners. It must be called once per binding, because a second call
 * throws.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class MedDispensingDetailActivity_ViewBinding implements Unbinder {
  private MedDispensingDetailActivity target;

  /**
   * Kept so unbind can detach the delete view's click listener; the tv_delete field on the
   * activity is cleared separately.
   */
  private View deleteView;

  /**
   * The back view has no field on the activity, so this reference is the only handle unbind has
   * for removing its listener.
   */
  private View backView;

  @UiThread
  public MedDispensingDetailActivity_ViewBinding(MedDispensingDetailActivity target) {
    // The window's decor view is used as the search root, so any id in the activity's content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedDispensingDetailActivity_ViewBinding(final MedDispensingDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.headicon = Utils.findRequiredViewAsType(source, R.id.headicon, "field 'headicon'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.tv_order_states = Utils.findRequiredViewAsType(source, R.id.tv_order_states, "field 'tv_order_states'", TextView.class);
    // tv_delete is both a field and a click source, so it is looked up once as a plain View, cast
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onViewClicked'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    deleteView = view;
    // Debouncing drops a tap that follows another too closely, so a quick double tap gives one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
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
    MedDispensingDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headicon = null;
    target.username = null;
    target.age = null;
    target.phone = null;
    target.address = null;
    target.tv_time = null;
    target.tv_order_number = null;
    target.tv_order_states = null;
    target.tv_delete = null;
    target.ll_root = null;

    // Removing the listeners drops their captured reference to the activity.
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
