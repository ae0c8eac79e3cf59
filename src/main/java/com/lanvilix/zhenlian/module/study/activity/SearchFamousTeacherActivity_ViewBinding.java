/*
 * Connects SearchFamousTeacherActivity's annotated view fields to views from its layout and clears
 * them on unbind. Each view is looked up by id and must exist and have the stated class, or
 * construction fails. No click listeners are attached here; the activity sets its own in init.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class SearchFamousTeacherActivity_ViewBinding implements Unbinder {
  private SearchFamousTeacherActivity target;

  @UiThread
  public SearchFamousTeacherActivity_ViewBinding(SearchFamousTeacherActivity target) {
    // Without a source, views are looked up in the window's decor view, which needs the content
    // view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFamousTeacherActivity_ViewBinding(SearchFamousTeacherActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFamousTeacherActivity target = this.target;
    // A second unbind call throws, and this.target is cleared before the fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    target.mToolBar = null;
    target.mTvTitle = null;
    target.ll_search = null;
    target.et_search = null;
  }
}
