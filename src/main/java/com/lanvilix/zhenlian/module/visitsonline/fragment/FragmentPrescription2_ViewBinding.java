/*
 * Wires a FragmentPrescription2 to the views of its layout. The constructor looks up each required
 * view by id and stores it in the fragment's fields. It attaches click listeners to tv_check,
 * fl_num and fl_price, and all three forward to the fragment's one onViewClick, which must tell
 * them apart by the view it receives. unbind undoes this once, clearing those fields and
 * listeners.
 */
package com.lanvilix.zhenlian.module.visitsonline.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.zhenlian.R;

public class FragmentPrescription2_ViewBinding implements Unbinder {
  private FragmentPrescription2 target;

  /**
   * Clicked views are kept here so unbind can detach their listeners, even for fl_num and
   * fl_price, which have no field on the fragment.
   */
  private View viewTvCheck;

  private View viewFlNum;

  private View viewFlPrice;

  @UiThread
  public FragmentPrescription2_ViewBinding(FragmentPrescription2 target, View source) {
    this.target = target;

    View view;
    // A missing id fails here at once, with an exception naming the field and method, instead of
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClick'");
    target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    viewTvCheck = view;
    // The debouncing listener ignores a click that arrives right after another, so a double tap
    // calls onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.fl_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'fl_bottom'", FrameLayout.class);
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", SlidingTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fl_num, "method 'onViewClick'");
    viewFlNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_price, "method 'onViewClick'");
    viewFlPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPrescription2 target = this.target;
    // A second unbind fails loudly here rather than clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any repeated call hit the check above.
    this.target = null;

    target.tv_check = null;
    target.tv_num = null;
    target.tv_price = null;
    target.fl_bottom = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;

    // Removing each listener stops the view from keeping the anonymous listener alive, and with it
    // the fragment it calls into.
    viewTvCheck.setOnClickListener(null);
    viewTvCheck = null;
    viewFlNum.setOnClickListener(null);
    viewFlNum = null;
    viewFlPrice.setOnClickListener(null);
    viewFlPrice = null;
  }
}
