/*
 * Connects SettingActivity to its layout. It looks up all eight bound views from a root view and
 * attaches a debouncing listener to five of them: help, about, recruit, exit and the phone text.
 * Each listener calls the activity's onViewClicked. The binding keeps the clickable views so that
 * unbind can remove their listeners and then clear every field on the activity. unbind may run
 * only once; a second call throws.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. It is set to null in unbind, and that is also
   * how a second unbind is detected.
   */
  private SettingActivity target;

  /**
   * The five views with click listeners, kept only so unbind can detach those listeners later.
   */
  private View helpView;
  private View aboutView;
  private View recruitView;
  private View exitView;
  private View phoneView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are released, so any later call to unbind throws instead of
    // clearing things twice.
    this.target = null;

    target.tvTitle = null;
    target.toolBar = null;
    target.mBtnHelp = null;
    target.mBtnAbout = null;
    target.mBtnRecruit = null;
    target.mBtnPhone = null;
    target.mTvExit = null;
    target.tv_phone = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // listener.
    helpView.setOnClickListener(null);
    helpView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    recruitView.setOnClickListener(null);
    recruitView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    // The title and the toolbar are bound as fields only; neither gets a click listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
    // The help row is looked up once and used twice, as the mBtnHelp field and as the click target
    // that calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_help, "field 'mBtnHelp' and method 'onViewClicked'");
    target.mBtnHelp = Utils.castView(view, R.id.btn_help, "field 'mBtnHelp'", AutoRelativeLayout.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_about, "field 'mBtnAbout' and method 'onViewClicked'");
    target.mBtnAbout = Utils.castView(view, R.id.btn_about, "field 'mBtnAbout'", AutoRelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recruit, "field 'mBtnRecruit' and method 'onViewClicked'");
    target.mBtnRecruit = Utils.castView(view, R.id.btn_recruit, "field 'mBtnRecruit'", AutoRelativeLayout.class);
    recruitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_phone is bound as a field only; no click listener is attached to it.
    target.mBtnPhone = Utils.findRequiredViewAsType(source, R.id.btn_phone, "field 'mBtnPhone'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'mTvExit' and method 'onViewClicked'");
    target.mTvExit = Utils.castView(view, R.id.tv_exit, "field 'mTvExit'", TextView.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_phone is both the field that loadCustomerPhone writes to and the view whose click opens
    // the dialer.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onViewClicked'");
    target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }
}
