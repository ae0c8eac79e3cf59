/*
 * Binds the prescription screen's toolbar, title, left title control, tab strip and pager from the
 * layout into the screen's public fields, and sends taps on the left title control to
 * onViewClicked. Only that one control gets a listener, which is kept here so unbind can remove
 * it.
 */
package com.lanvilix.zhenlian.module.patients.activity;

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

public class OpenPerscriptionAcitivity_ViewBinding implements Unbinder {
  private OpenPerscriptionAcitivity target;

  private View viewTitleLeft;

  @UiThread
  public OpenPerscriptionAcitivity_ViewBinding(OpenPerscriptionAcitivity target) {
    // The decor view is the lookup root, so the content view must be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenPerscriptionAcitivity_ViewBinding(final OpenPerscriptionAcitivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Found once, then used both as the tv_title_left field (after a TextView cast check) and as
    // the clickable view.
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tv_title_left' and method 'onViewClicked'");
    target.tv_title_left = Utils.castView(view, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", CommonTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenPerscriptionAcitivity target = this.target;
    // A second unbind fails here before anything changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_title_left = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;

    // Drops the listener, whose closure holds the screen, after the fields are nulled.
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
