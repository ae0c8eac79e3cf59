/*
 * Connects StartActivity to its layout. It fills the pager, the start button and the dot container
 * from a root view, and sends clicks on the start button to the no-argument onViewClicked through
 * a debouncing listener. unbind clears the three fields and the listener, and it may run only
 * once.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  private View startView;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.viewPager = null;
    target.btnStart = null;
    target.linearLayout = null;

    startView.setOnClickListener(null);
    startView = null;
  }

  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'viewPager'", ViewPager.class);
    // The open_now view is looked up once and used as both the btnStart field and the click
    // target.
    view = Utils.findRequiredView(source, R.id.open_now, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.open_now, "field 'btnStart'", Button.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    // The dot container is bound as a field only, with no listener.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'linearLayout'", LinearLayout.class);
  }
}
