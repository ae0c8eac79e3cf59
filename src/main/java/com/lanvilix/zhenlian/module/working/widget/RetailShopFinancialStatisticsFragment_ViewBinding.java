/*
 * Connects a RetailShopFinancialStatisticsFragment to the views of its inflated layout. The
 * constructor looks up each view by id, stores most of them in the fragment's fields, and gives
 * three of them debounced click listeners that all call the fragment's onViewClicked. unbind
 * undoes this by clearing the fields and listeners, and it works only once.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

public class RetailShopFinancialStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards means the bindings are already cleared.
   */
  private RetailShopFinancialStatisticsFragment target;

  /**
   * Kept so unbind can detach this view's listener.
   */
  private View tvShaixuanView;

  /**
   * tv_search and tv_reset have no field on the fragment, so these references are the only way
   * unbind can reach them.
   */
  private View tvSearchView;

  private View tvResetView;

  @UiThread
  public RetailShopFinancialStatisticsFragment_ViewBinding(
      final RetailShopFinancialStatisticsFragment target, View source) {
    this.target = target;

    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
    target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
    tvShaixuanView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view, so one handler can serve all three buttons.
        target.onViewClicked(clickedView);
      }
    });
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    target.stl_title = Utils.findRequiredViewAsType(source, R.id.stl_title, "field 'stl_title'", SlidingTabLayout.class);
    target.bvp_line = Utils.findRequiredViewAsType(source, R.id.bvp_line, "field 'bvp_line'", BaseViewPager.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rv_live = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rv_live'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    RetailShopFinancialStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second call fails at the check above.
    this.target = null;

    target.et_search = null;
    target.tv_shaixuan = null;
    target.tv_date = null;
    target.tv_total_money = null;
    target.stl_title = null;
    target.bvp_line = null;
    target.refresh = null;
    target.rv_live = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    tvShaixuanView.setOnClickListener(null);
    tvShaixuanView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
  }
}
