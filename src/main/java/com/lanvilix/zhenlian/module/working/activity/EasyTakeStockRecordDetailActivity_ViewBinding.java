/*
 * Looks up the thirteen views of an EasyTakeStockRecordDetailActivity by id and assigns them to
 * the activity's public fields. A lookup fails if any id is missing or its view has the wrong
 * type. No click handlers are bound here; unbind sets each field back to null and throws if called
 * a second time.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class EasyTakeStockRecordDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fields to clear; nulling it on the first unbind marks the binding
   * as released.
   */
  private EasyTakeStockRecordDetailActivity target;

  @UiThread
  public EasyTakeStockRecordDetailActivity_ViewBinding(EasyTakeStockRecordDetailActivity target) {
    // Uses the window's decor view as the root, so each id is searched for across the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyTakeStockRecordDetailActivity_ViewBinding(EasyTakeStockRecordDetailActivity target, View source) {
    this.target = target;

    // Each lookup stands alone, so their order does not matter; a failure names the quoted field
    // in its message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tv_way = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'tv_way'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_pal_count = Utils.findRequiredViewAsType(source, R.id.tv_pal_count, "field 'tv_pal_count'", TextView.class);
    target.tv_pal_count_state = Utils.findRequiredViewAsType(source, R.id.tv_pal_count_state, "field 'tv_pal_count_state'", TextView.class);
    target.tv_pal_cost = Utils.findRequiredViewAsType(source, R.id.tv_pal_cost, "field 'tv_pal_cost'", TextView.class);
    target.tv_pal_cost_state = Utils.findRequiredViewAsType(source, R.id.tv_pal_cost_state, "field 'tv_pal_cost_state'", TextView.class);
    target.tv_pal_price = Utils.findRequiredViewAsType(source, R.id.tv_pal_price, "field 'tv_pal_price'", TextView.class);
    target.tv_pal_price_state = Utils.findRequiredViewAsType(source, R.id.tv_pal_price_state, "field 'tv_pal_price_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyTakeStockRecordDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the check above instead of writing
    // to the activity again.
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    target.tv_way = null;
    target.tv_code = null;
    target.tv_time = null;
    target.tv_user = null;
    target.tv_count = null;
    target.tv_pal_count = null;
    target.tv_pal_count_state = null;
    target.tv_pal_cost = null;
    target.tv_pal_cost_state = null;
    target.tv_pal_price = null;
    target.tv_pal_price_state = null;
  }
}
