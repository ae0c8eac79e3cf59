/*
 * Binding for CommonListFragment's five view fields: the constructor finds each required view in
 * the source layout by id and casts it to the field's type, and unbind nulls every one of them. No
 * click handlers are attached here, since the fragment wires the back view itself. A second unbind
 * throws, because the first one clears the target.
 */
package com.lanvilix.zhenlian.utils.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class CommonListFragment_ViewBinding implements Unbinder {
  private CommonListFragment target;

  @UiThread
  public CommonListFragment_ViewBinding(CommonListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // define all five ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.fl_fixed = Utils.findRequiredViewAsType(source, R.id.fl_fixed, "field 'fl_fixed'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonListFragment target = this.target;
    // target is cleared on the first call, so calling again lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    target.rl_title = null;
    target.tv_title = null;
    target.fl_fixed = null;
  }
}
