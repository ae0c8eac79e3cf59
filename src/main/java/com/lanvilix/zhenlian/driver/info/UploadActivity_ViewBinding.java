/*
 * Connects UploadActivity's view fields and its onViewClicked handler to views looked up under a
 * root view, and undoes this in unbind. The constructor looks up each id, assigns the typed view
 * to its field and, for the five clickable ids, sets a debouncing listener that forwards to
 * onViewClicked. It keeps its own reference to each clicked view so that unbind can later remove
 * the listeners.
 */
package com.lanvilix.zhenlian.driver.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoLinearLayout;

public class UploadActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private UploadActivity target;

  private View layoutFrontView;
  private View layoutOppsiteView;
  private View ivFrontView;
  private View ivOppositeView;
  private View uploadNowView;

  @UiThread
  public UploadActivity_ViewBinding(UploadActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadActivity_ViewBinding(final UploadActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here with a message that names the field in
    // question.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
    target.tvPromptFront = Utils.findRequiredViewAsType(source, R.id.prompt_front, "field 'tvPromptFront'", TextView.class);
    target.tvPromptOppsite = Utils.findRequiredViewAsType(source, R.id.prompt_opposite, "field 'tvPromptOppsite'", TextView.class);
    // Views that are both a field and a click target are found once, cast separately, and the same
    // instance gets the listener.
    view = Utils.findRequiredView(source, R.id.layout_to_camera, "field 'layoutFront' and method 'onViewClicked'");
    target.layoutFront = Utils.castView(view, R.id.layout_to_camera, "field 'layoutFront'", AutoLinearLayout.class);
    layoutFrontView = view;
    // Every listener calls the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_to_camera_second, "field 'layoutOppsite' and method 'onViewClicked'");
    target.layoutOppsite = Utils.castView(view, R.id.layout_to_camera_second, "field 'layoutOppsite'", AutoLinearLayout.class);
    layoutOppsiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_front, "field 'ivFront' and method 'onViewClicked'");
    target.ivFront = Utils.castView(view, R.id.photo_front, "field 'ivFront'", ImageView.class);
    ivFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_opposite, "field 'ivOpposite' and method 'onViewClicked'");
    target.ivOpposite = Utils.castView(view, R.id.photo_opposite, "field 'ivOpposite'", ImageView.class);
    ivOppositeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // upload_now has no field on the activity; this reference exists only so that unbind can clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.upload_now, "method 'onViewClicked'");
    uploadNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadActivity target = this.target;
    // A second unbind call fails here instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolBar = null;
    target.tvPromptFront = null;
    target.tvPromptOppsite = null;
    target.layoutFront = null;
    target.layoutOppsite = null;
    target.ivFront = null;
    target.ivOpposite = null;

    // Removing each listener stops these views from calling back into the released activity.
    layoutFrontView.setOnClickListener(null);
    layoutFrontView = null;
    layoutOppsiteView.setOnClickListener(null);
    layoutOppsiteView = null;
    ivFrontView.setOnClickListener(null);
    ivFrontView = null;
    ivOppositeView.setOnClickListener(null);
    ivOppositeView = null;
    uploadNowView.setOnClickListener(null);
    uploadNowView = null;
  }
}
