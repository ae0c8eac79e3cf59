/*
 * Sets LiveAcitivity's three view fields by id from the given root view, or from the window's
 * decor view with the one-argument constructor. Each lookup throws if its view is missing or of
 * the wrong type. unbind nulls the fields again and may run only once.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class LiveAcitivity_ViewBinding implements Unbinder {

  private LiveAcitivity target;

  @UiThread
  public LiveAcitivity_ViewBinding(LiveAcitivity liveAcitivity) {
    this(liveAcitivity, liveAcitivity.getWindow().getDecorView());
  }

  @UiThread
  public LiveAcitivity_ViewBinding(LiveAcitivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.videoview = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoview'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveAcitivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.rl_title = null;
    target.videoview = null;
  }
}
