/*
 * Connects PurchaseRequestManagementAcitivity's toolbar, title, left title button, two tab strips
 * and ViewPager to its fields. tv_title_left gets a debouncing click listener that forwards to
 * onViewClicked, which opens the popup menu. unbind nulls those fields and removes that listener;
 * calling it a second time throws IllegalStateException.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class PurchaseRequestManagementAcitivity_ViewBinding implements Unbinder {
  private PurchaseRequestManagementAcitivity target;

  /**
   * Saved so unbind can detach the listener after target.tv_title_left is cleared.
   */
  private View viewTvTitleLeft;

  @UiThread
  public PurchaseRequestManagementAcitivity_ViewBinding(PurchaseRequestManagementAcitivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseRequestManagementAcitivity_ViewBinding(final PurchaseRequestManagementAcitivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // One lookup provides the field, the saved reference and the view that receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tv_title_left' and method 'onViewClicked'");
    target.tv_title_left = Utils.castView(view, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
    viewTvTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
                View v) {
             target.onViewClicked(v);
        }
    });
    // Both strips are required in the layout even though initView shows only one of them at a
    // time.
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", CommonTabLayout.class);
    target.stl_title = Utils.findRequiredViewAsType(source, R.id.stl_title, "field 'stl_title'", SlidingTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseRequestManagementAcitivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_title_left = null;
    target.liveSlidingTab = null;
    target.stl_title = null;
    target.liveViewpager = null;

    // The saved reference is used because the target's field was nulled above.
    viewTvTitleLeft.setOnClickListener(null);
    viewTvTitleLeft = null;
  }
}
