/*
 * Wires the drug store fragment's layout to its fields and click handling. The constructor looks
 * up every required view in the given root, assigns typed references onto the fragment, and routes
 * clicks from eleven views to the fragment's single onViewClicked handler. Views bound only for
 * clicks are kept in this object's own fields so that unbind can later detach their listeners.
 * unbind must be called once, after construction; it clears the fragment's view fields and the
 * listeners so that neither side keeps the other's views reachable.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class DrugStoreFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private DrugStoreFragment target;

  /**
   * Each View field below holds a clickable view only so that unbind can remove its listener; no
   * other method reads them.
   */
  private View tvInventoryView;

  private View ivInventoryView;

  private View tvNewView;

  private View tvShaixuanView;

  private View tvTypeView;

  private View tvStockSortView;

  private View tvStandardLibraryView;

  private View tvSearchView;

  private View tvResetView;

  private View tvChangeStockView;

  private View tvChangeNumView;

  @UiThread
  public DrugStoreFragment_ViewBinding(final DrugStoreFragment target, View source) {
    this.target = target;

    View view;
    // The field name differs from the layout id here, so renaming either side means updating this
    // line.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.recordcode = Utils.findRequiredViewAsType(source, R.id.recordcode, "field 'recordcode'", CheckBox.class);
    // One lookup serves both the field and the click listener: findRequiredView fetches the view,
    // then castView checks that it is a TextView before it is assigned.
    view = Utils.findRequiredView(source, R.id.tv_inventory, "field 'tv_inventory' and method 'onViewClicked'");
    target.tv_inventory = Utils.castView(view, R.id.tv_inventory, "field 'tv_inventory'", TextView.class);
    tvInventoryView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so onViewClicked gets one call per
    // tap. Every source forwards to the same method, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_inventory, "field 'iv_inventory' and method 'onViewClicked'");
    target.iv_inventory = Utils.castView(view, R.id.iv_inventory, "field 'iv_inventory'", ImageView.class);
    ivInventoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new, "field 'tv_new' and method 'onViewClicked'");
    target.tv_new = Utils.castView(view, R.id.tv_new, "field 'tv_new'", TextView.class);
    tvNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
    target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
    tvShaixuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onViewClicked'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stock_sort, "field 'tv_stock_sort' and method 'onViewClicked'");
    target.tv_stock_sort = Utils.castView(view, R.id.tv_stock_sort, "field 'tv_stock_sort'", TextView.class);
    tvStockSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_standard_library, "field 'tv_standard_library' and method 'onViewClicked'");
    target.tv_standard_library = Utils.castView(view, R.id.tv_standard_library, "field 'tv_standard_library'", TextView.class);
    tvStandardLibraryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last four views get a listener but no fragment field, so their descriptions name only
    // the method.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_stock, "method 'onViewClicked'");
    tvChangeStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_num, "method 'onViewClicked'");
    tvChangeNumView = view;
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
    DrugStoreFragment target = this.target;
    // A second call fails fast here, because the first call already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so that this binding no longer reaches the fragment.
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    target.et_search = null;
    target.recordcode = null;
    target.tv_inventory = null;
    target.iv_inventory = null;
    target.tv_new = null;
    target.tv_shaixuan = null;
    target.tv_type = null;
    target.tv_stock_sort = null;
    target.tv_standard_library = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // the fragment and would otherwise keep it reachable from the views.
    tvInventoryView.setOnClickListener(null);
    tvInventoryView = null;
    ivInventoryView.setOnClickListener(null);
    ivInventoryView = null;
    tvNewView.setOnClickListener(null);
    tvNewView = null;
    tvShaixuanView.setOnClickListener(null);
    tvShaixuanView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    tvStockSortView.setOnClickListener(null);
    tvStockSortView = null;
    tvStandardLibraryView.setOnClickListener(null);
    tvStandardLibraryView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    tvChangeStockView.setOnClickListener(null);
    tvChangeStockView = null;
    tvChangeNumView.setOnClickListener(null);
    tvChangeNumView = null;
  }
}
