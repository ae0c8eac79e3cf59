/*
 * Connects AlraRiaMyQualifiAuthActivity's fields to the views in its layout: the title, toolbar, a
 * photo image, area and name text, a submit text and two recycler views. Taps on the submit view
 * go to onViewClicked through a debouncing listener. As in the other bindings, the one-argument
 * constructor searches the decor view, and unbind clears everything once.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

/**
 * Butter Knife binding for AlraRiaMyQualifiAuthActivity. tv_submit is both a bound field and the
 * click target for onViewClicked.
 */
public class AlraRiaMyQualifiAuthActivity_ViewBinding implements Unbinder {
  private AlraRiaMyQualifiAuthActivity target;

  private View viewSubmit;

  @UiThread
  public AlraRiaMyQualifiAuthActivity_ViewBinding(AlraRiaMyQualifiAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlraRiaMyQualifiAuthActivity_ViewBinding(final AlraRiaMyQualifiAuthActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.iv_photo_yyzz = Utils.findRequiredViewAsType(source, R.id.iv_photo_yyzz, "field 'iv_photo_yyzz'", ImageView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", TextView.class);
    // The view is found once as a plain View and then cast for the field. castView throws if it is
    // not a TextView, and the same object backs both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onViewClicked'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    // Saved for unbind, which uses it to detach this listener.
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The recycler views are bound after the listener is set, but every lookup finishes inside the
    // constructor. A missing rv_type or rv_pic therefore fails construction the same way as the
    // others.
    target.rv_type = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rv_type'", RecyclerView.class);
    target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlraRiaMyQualifiAuthActivity target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolBar = null;
    target.iv_photo_yyzz = null;
    target.tv_area = null;
    target.et_name = null;
    target.tv_submit = null;
    target.rv_type = null;
    target.rv_pic = null;

    // Clears the listener last, through the saved view rather than the tv_submit field, which is
    // already null.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
