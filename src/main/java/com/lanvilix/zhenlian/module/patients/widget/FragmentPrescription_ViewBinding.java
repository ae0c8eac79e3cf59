/*
 * Binds the check text, count and price texts, bottom bar, sliding tab strip and view pager of a
 * layout to a FragmentPrescription, and routes clicks on three views to its onViewClick. tv_check
 * is both a field and a click target, while fl_num and fl_price are looked up only for their
 * listeners. unbind clears the six fields, removes the three listeners and throws if the binding
 * was already cleared.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class FragmentPrescription_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; null means the bindings are already gone.
   */
  private FragmentPrescription target;

  /**
   * Views that carry click listeners, kept so unbind can detach them.
   */
  private View checkView;

  private View numView;

  private View priceView;

  @UiThread
  public FragmentPrescription_ViewBinding(final FragmentPrescription target, View source) {
    this.target = target;

    View view;
    // The view is found once and cast to TextView, so the field and the listener share one object;
    // a missing id or wrong type throws here.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClick'");
    target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.fl_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'fl_bottom'", FrameLayout.class);
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", SlidingTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fl_num, "method 'onViewClick'");
    numView = view;
    // fl_num and fl_price forward to the same onViewClick as tv_check, so the fragment must check
    // which view was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_price, "method 'onViewClick'");
    priceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    FragmentPrescription target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_check = null;
    target.tv_num = null;
    target.tv_price = null;
    target.fl_bottom = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;

    // Removing the listeners stops the views from calling into the fragment after unbind.
    checkView.setOnClickListener(null);
    checkView = null;
    numView.setOnClickListener(null);
    numView = null;
    priceView.setOnClickListener(null);
    priceView = null;
  }
}
