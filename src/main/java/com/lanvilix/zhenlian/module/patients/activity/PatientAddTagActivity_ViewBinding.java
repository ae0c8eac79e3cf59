/*
 * Binds the tag-picking screen's two tag grids and refresh layout into its fields, and routes taps
 * on the back, newtag (save) and tag-management controls to its onViewClicked. The three clickable
 * views are kept only here so unbind can remove their listeners.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class PatientAddTagActivity_ViewBinding implements Unbinder {
  private PatientAddTagActivity target;

  private View viewBack;

  private View viewNewTag;

  private View viewAddTag;

  @UiThread
  public PatientAddTagActivity_ViewBinding(PatientAddTagActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientAddTagActivity_ViewBinding(final PatientAddTagActivity target, View source) {
    this.target = target;

    View view;
    target.tagList = Utils.findRequiredViewAsType(source, R.id.taglist, "field 'tagList'", RecyclerView.class);
    target.my_taglist = Utils.findRequiredViewAsType(source, R.id.my_taglist, "field 'my_taglist'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // The back, newtag and tv_add_tag views must exist in the layout, or the constructor throws
    // with the quoted method name.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.newtag, "method 'onViewClicked'");
    viewNewTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_tag, "method 'onViewClicked'");
    viewAddTag = view;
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
    PatientAddTagActivity target = this.target;
    // Calling unbind twice throws before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagList = null;
    target.my_taglist = null;
    target.refresh = null;

    // After unbind the screen's refresh field is null, which stopRefreshing checks for before
    // touching it.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNewTag.setOnClickListener(null);
    viewNewTag = null;
    viewAddTag.setOnClickListener(null);
    viewAddTag = null;
  }
}
