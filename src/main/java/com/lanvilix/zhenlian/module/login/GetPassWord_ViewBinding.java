/*
 * Puts the views of a GetPassWord screen into its fields and sends clicks on four views to the
 * screen's single onViewClicked method. Those four are the image-code picture, get_message_code,
 * back and registerb. The constructor fills tvPhone, imagecode, imageyanzheng, inputImage and
 * smscode from the given root view. It also keeps its own references to the four clickable views
 * so that unbind can remove their listeners later. The one-argument constructor uses the window's
 * decor view as the root. unbind nulls the fields, removes the listeners and throws if it is
 * called again.
 */
package com.lanvilix.zhenlian.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class GetPassWord_ViewBinding implements Unbinder {
  private GetPassWord target;

  private View imageCodeView;

  private View messageCodeView;

  private View backView;

  private View registerView;

  @UiThread
  public GetPassWord_ViewBinding(GetPassWord target) {
    // The activity must have set its content view before this runs, because lookups search the
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetPassWord_ViewBinding(final GetPassWord target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. A layout
    // mismatch therefore fails at bind time rather than as a null later.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.phoneno, "field 'tvPhone'", TextView.class);
    // imagecode is both an ImageView field and a click target. It is fetched once, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.imagecode, "field 'imagecode' and method 'onViewClicked'");
    target.imagecode = Utils.castView(view, R.id.imagecode, "field 'imagecode'", ImageView.class);
    imageCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imageyanzheng = Utils.findRequiredViewAsType(source, R.id.imageyanzheng, "field 'imageyanzheng'", RelativeLayout.class);
    target.inputImage = Utils.findRequiredViewAsType(source, R.id.input_image, "field 'inputImage'", EditText.class);
    target.smscode = Utils.findRequiredViewAsType(source, R.id.smscode, "field 'smscode'", EditText.class);
    // get_message_code, back and registerb get no field on the target. They are held here only so
    // their listeners can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.get_message_code, "method 'onViewClicked'");
    messageCodeView = view;
    // Like the other listeners, this one forwards the clicked view to the same onViewClicked. That
    // method tells the views apart by the argument it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerb, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetPassWord target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.imagecode = null;
    target.imageyanzheng = null;
    target.inputImage = null;
    target.smscode = null;

    // Clearing the listeners removes their references to the target, so the screen is not kept
    // reachable through its views.
    imageCodeView.setOnClickListener(null);
    imageCodeView = null;
    messageCodeView.setOnClickListener(null);
    messageCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
