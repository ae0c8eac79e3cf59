/*
 * Connects a take-stock screen's layout to its activity. The constructor looks up the record list
 * and the refresh container into the activity's fields. It then gives every id in CLICK_IDS a
 * debounced click listener that forwards to onViewClicked. unbind() reverses both steps and may
 * run only once: it clears target first and throws if target is already null.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the activity's BindView fields and its onViewClicked views; unbind() releases them.
 */
public class EasyTakeStockActivity_ViewBinding implements Unbinder {
  /**
   * Every id here must exist in the layout, because findRequiredView throws on a missing view; the
   * order only fixes each view's slot in clickViews.
   */
  private static final int[] CLICK_IDS = {R.id.back, R.id.confirm, R.id.saotiaoma,
      R.id.tv_pancun, R.id.tv_pancun_lishi, R.id.tv_search, R.id.tv_reset,
      R.id.iv_jianshao, R.id.iv_add, R.id.tv_save, R.id.tv_cancel};

  private EasyTakeStockActivity target;

  /**
   * Kept index-for-index with CLICK_IDS so unbind() can detach exactly the listeners the
   * constructor set.
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public EasyTakeStockActivity_ViewBinding(EasyTakeStockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyTakeStockActivity_ViewBinding(final EasyTakeStockActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      // Each view gets its own DebouncingOnClickListener; ButterKnife's debouncing drops a click
      // that arrives before the previous debounced click has been handled.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyTakeStockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;

    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
