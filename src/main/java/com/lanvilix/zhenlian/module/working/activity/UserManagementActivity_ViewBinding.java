/*
 * Binds UserManagementActivity's toolbar, title, tab layout and pager fields to views found by id
 * under a root view, and sends clicks on the left title view to onViewClicked. The one-argument
 * constructor uses the window's decor view as that root. The click is wrapped in a
 * DebouncingOnClickListener, which drops rapid repeated taps. Unbinding clears every field and
 * detaches the click listener.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class UserManagementActivity_ViewBinding implements Unbinder {
  private UserManagementActivity target;

  /**
   * The left title view is kept so unbind can remove its listener after the target fields are
   * cleared.
   */
  private View titleLeftView;

  @UiThread
  public UserManagementActivity_ViewBinding(UserManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserManagementActivity_ViewBinding(final UserManagementActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // The view is found as a plain View first because both the field and the click listener need
    // it; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tv_title_left' and method 'onViewClicked'");
    target.tv_title_left = Utils.castView(view, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
    titleLeftView = view;
    // The listener captures target, so it keeps a reference to the activity until unbind detaches
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", CommonTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserManagementActivity target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_title_left = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;

    // Detaching the listener drops the view's reference to the activity held through the anonymous
    // listener.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
