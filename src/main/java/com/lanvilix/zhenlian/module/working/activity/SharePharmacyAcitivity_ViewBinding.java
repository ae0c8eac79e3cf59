/*
 * Looks up the toolbar, title, left title text, tab layout and view pager in the given root and
 * assigns them to the matching SharePharmacyAcitivity fields. unbind clears all five fields. It
 * also drops its own reference to the activity, so a second call throws IllegalStateException.
 * Each lookup uses the required form, so a missing view id fails during binding instead of leaving
 * a null field.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class SharePharmacyAcitivity_ViewBinding implements Unbinder {
  private SharePharmacyAcitivity target;

  @UiThread
  public SharePharmacyAcitivity_ViewBinding(SharePharmacyAcitivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharePharmacyAcitivity_ViewBinding(SharePharmacyAcitivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_title_left = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", CommonTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePharmacyAcitivity target = this.target;
    // Refuses to clear the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_title_left = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;
  }
}
