/*
 * Connects MedDispensingManagementActivity to its layout: the constructor finds each required view
 * by id under the given root, stores it in the matching activity field, and routes taps on the
 * search and reset views to the activity's onViewClicked through debouncing listeners. unbind
 * nulls those fields and removes both listeners. It throws if called a second time, so it pairs
 * with exactly one construction.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class MedDispensingManagementActivity_ViewBinding implements Unbinder {
  private MedDispensingManagementActivity target;

  /**
   * The search and reset views have no fields on the activity, so these references are what unbind
   * uses to detach their listeners.
   */
  private View searchView;

  private View resetView;

  @UiThread
  public MedDispensingManagementActivity_ViewBinding(MedDispensingManagementActivity target) {
    // The decor view is the top of the window, so any id set by the activity's content layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedDispensingManagementActivity_ViewBinding(final MedDispensingManagementActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or has another type, naming the field in the message,
    // so a layout mismatch fails here rather than as a later null dereference.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tv_weifa = Utils.findRequiredViewAsType(source, R.id.tv_weifa, "field 'tv_weifa'", TextView.class);
    target.tv_yifa = Utils.findRequiredViewAsType(source, R.id.tv_yifa, "field 'tv_yifa'", TextView.class);
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", CommonTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    searchView = view;
    // Debouncing ignores a tap that closely follows another, so a quick double tap runs one
    // search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    resetView = view;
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
    MedDispensingManagementActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.et_search = null;
    target.mRecyclerView = null;
    target.refresh = null;
    target.tv_weifa = null;
    target.tv_yifa = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;

    // Removing the listeners releases their captured reference to the activity.
    searchView.setOnClickListener(null);
    searchView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
