/*
 * Binds the views of the SearchLiveActivity layout to the activity's fields, and clears them again
 * on unbind. The constructor looks up each id under one root view and casts it to the field's
 * type. unbind() nulls every field it set. A binding can be cleared only once, because it gives up
 * its reference to the activity when it does so.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

public class SearchLiveActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind() can reach the activity's fields. It is set to null on the first unbind,
   * and that null is how a second unbind is detected.
   */
  private SearchLiveActivity target;

  @UiThread
  public SearchLiveActivity_ViewBinding(SearchLiveActivity target) {
    // Uses the window's decor view as the root, so each id is searched for across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLiveActivity_ViewBinding(SearchLiveActivity target, View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, if the id is missing under source or
    // its view is not of the given class. The layout must therefore contain all sixteen ids before
    // the activity can start. Note that rv_live is bound to mRecyclerView and live_viewpager to
    // liveViewpager.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.search_type_tab = Utils.findRequiredViewAsType(source, R.id.search_type_tab, "field 'search_type_tab'", SlidingTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", BaseViewPager.class);
    target.cl_teacher_title = Utils.findRequiredViewAsType(source, R.id.cl_teacher_title, "field 'cl_teacher_title'", ConstraintLayout.class);
    target.rv_live2 = Utils.findRequiredViewAsType(source, R.id.rv_live2, "field 'rv_live2'", RecyclerView.class);
    // v_line is bound as a plain View, so no cast is done and any view type with that id is
    // accepted.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.rv_search_history = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rv_search_history'", RecyclerView.class);
    target.ll_search_history = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'll_search_history'", LinearLayout.class);
    target.ll_del_search_history = Utils.findRequiredViewAsType(source, R.id.ll_del_search_history, "field 'll_del_search_history'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLiveActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, even though the activity's fields are
    // nulled below through the local copy.
    this.target = null;

    // The activity stops holding references to these views, so any later use of the fields in the
    // activity reads null.
    target.et_search = null;
    target.iv_back = null;
    target.tv_search = null;
    target.tv_reset = null;
    target.mRecyclerView = null;
    target.refresh = null;
    target.search_type_tab = null;
    target.liveViewpager = null;
    target.cl_teacher_title = null;
    target.rv_live2 = null;
    target.v_line = null;
    target.tv_title = null;
    target.tv_all = null;
    target.rv_search_history = null;
    target.ll_search_history = null;
    target.ll_del_search_history = null;
  }
}
