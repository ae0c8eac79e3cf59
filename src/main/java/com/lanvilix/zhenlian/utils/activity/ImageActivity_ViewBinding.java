/*
 * Binds ImageActivity's pager and counter fields to views found by id under a root view, by
 * default the window's decor view, and clears them again on unbind.
 */
package com.lanvilix.zhenlian.utils.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target, View source) {
    this.target = target;
    target.mVpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mVpPager'", ViewPager.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageActivity target = this.target;
    // Unbinding twice throws, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mVpPager = null;
    target.mTvNumber = null;
  }
}
