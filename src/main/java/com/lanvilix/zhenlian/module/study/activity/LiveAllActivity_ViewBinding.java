package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

/**
 * Sets LiveAllActivity's title, toolbar, list and refresh-layout fields by id from the given root
 * view, or from the window's decor view with the one-argument constructor. Each lookup throws if
 * the view is missing or of the wrong type. unbind nulls all four, and LiveAllActivity checks
 * refresh for null so that late network replies are ignored.
 */
public class LiveAllActivity_ViewBinding implements Unbinder {

  private LiveAllActivity target;

  @UiThread
  public LiveAllActivity_ViewBinding(LiveAllActivity liveAllActivity) {
    this(liveAllActivity, liveAllActivity.getWindow().getDecorView());
  }

  @UiThread
  public LiveAllActivity_ViewBinding(LiveAllActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveAllActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolBar = null;
    target.mRecyclerView = null;
    target.refresh = null;
  }
}
