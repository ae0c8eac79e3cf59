/*
 * Connects a TagList screen to its layout. It fills the screen's tagList and refresh fields, then
 * routes clicks on the back and new-tag views to target.onViewClicked through debouncing
 * listeners. Both clickable views are kept here so unbind can remove their listeners. unbind also
 * nulls the target's fields and throws if it is called twice.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

public class TagList_ViewBinding implements Unbinder {
  private TagList target;

  private View backView;

  private View newTagView;

  @UiThread
  public TagList_ViewBinding(TagList target) {
    // Uses the window's decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagList_ViewBinding(final TagList target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is missing or the view has the wrong type, so the layout must
    // contain a RecyclerView and a SmartRefreshLayout under these ids.
    target.tagList = Utils.findRequiredViewAsType(source, R.id.taglist, "field 'tagList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.newtag, "method 'onViewClicked'");
    newTagView = view;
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
    TagList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target marks the binding as cleared, and the check above relies on that.
    this.target = null;

    target.tagList = null;
    // TagList.stopRefreshing checks this field for null before using it.
    target.refresh = null;

    backView.setOnClickListener(null);
    backView = null;
    newTagView.setOnClickListener(null);
    newTagView = null;
  }
}
