/*
 * Binds the tab strip and pager of the drug store tab fragment to its fields, throwing at
 * construction if either id is missing or holds the wrong view type. unbind clears both fields and
 * throws if it is called a second time.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class DrugStoreTabFragment_ViewBinding implements Unbinder {
  private DrugStoreTabFragment target;

  @UiThread
  public DrugStoreTabFragment_ViewBinding(DrugStoreTabFragment target, View source) {
    this.target = target;

    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", SlidingTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrugStoreTabFragment target = this.target;
    // A null this.target is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveSlidingTab = null;
    target.liveViewpager = null;
  }
}
