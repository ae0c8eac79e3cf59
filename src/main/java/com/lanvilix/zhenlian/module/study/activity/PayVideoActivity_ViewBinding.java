/*
 * Connects PayVideoActivity's annotated fields and its click handler to views from its layout, and
 * undoes that on unbind. The constructor looks up each view by id, fails if one is missing or has
 * the wrong type, and assigns it to the public field. It also attaches debounced listeners to the
 * search and reset views that call onViewClicked. Unbind nulls every field and detaches the
 * listeners, which is why the activity checks refresh for null.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class PayVideoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private PayVideoActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on tv_search.
   */
  private View searchView;

  private View resetView;

  @UiThread
  public PayVideoActivity_ViewBinding(PayVideoActivity target) {
    // With no explicit source, views are found in the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayVideoActivity_ViewBinding(final PayVideoActivity target, View source) {
    this.target = target;

    View view;
    // The string names the field in the error raised when the view is missing or is not of the
    // stated class.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", SlidingTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", BaseViewPager.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    searchView = view;
    // The debouncing listener drops clicks that arrive in quick succession before passing one on
    // to onViewClicked.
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
    PayVideoActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolBar = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;
    target.ll_search = null;
    target.et_search = null;
    target.mRecyclerView = null;
    target.refresh = null;

    // Removing the listeners drops their references to the activity.
    searchView.setOnClickListener(null);
    searchView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
