/*
 * Wires the search activity's six view fields by resource id and clears them again on unbind. The
 * one-argument constructor uses the window's decor view as the root. Each lookup fails at once if
 * a view is missing or has the wrong type, and the description string names the field in that
 * error.
 */
package com.lanvilix.zhenlian.module.valrenia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class BrimeDexSearchActivity_ViewBinding implements Unbinder {
  private BrimeDexSearchActivity target;

  @UiThread
  public BrimeDexSearchActivity_ViewBinding(BrimeDexSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrimeDexSearchActivity_ViewBinding(BrimeDexSearchActivity target, View source) {
    this.target = target;

    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  /**
   * Clearing the fields is why BrimeDexSearchActivity.resetRefreshState checks refresh for null; a
   * second unbind throws, because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    BrimeDexSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.iv_back = null;
    target.tv_search = null;
    target.tv_reset = null;
    target.mRecyclerView = null;
    target.refresh = null;
  }
}
