/*
 * Binds StockManagementAcitivity's toolbar, title, tab bar and pager fields by resource id and
 * clears them on unbind. Lookups stop with an exception if a view is missing or has the wrong
 * type. unbind() throws if it is called a second time.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

public class StockManagementAcitivity_ViewBinding implements Unbinder {
  private StockManagementAcitivity target;

  @UiThread
  public StockManagementAcitivity_ViewBinding(StockManagementAcitivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockManagementAcitivity_ViewBinding(StockManagementAcitivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", CommonTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", BaseViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockManagementAcitivity target = this.target;
    // Guards against a second unbind(); the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its activity reference before nulling the view fields.
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;
  }
}
