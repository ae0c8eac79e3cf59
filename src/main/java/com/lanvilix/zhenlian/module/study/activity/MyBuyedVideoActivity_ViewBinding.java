/*
 * Binds the six views from a root view into MyBuyedVideoActivity's fields by id and clears them
 * again on unbind.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class MyBuyedVideoActivity_ViewBinding implements Unbinder {
  private MyBuyedVideoActivity target;

  @UiThread
  public MyBuyedVideoActivity_ViewBinding(MyBuyedVideoActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBuyedVideoActivity_ViewBinding(MyBuyedVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, with the
    // field name in the message.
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
    MyBuyedVideoActivity target = this.target;
    // A second unbind throws, since target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; code that reads them
    // afterwards, such as resetRefreshState, must check for null.
    target.mRecyclerView = null;
    target.refresh = null;
    target.mToolBar = null;
    target.mTvTitle = null;
    target.ll_search = null;
    target.et_search = null;
  }
}
