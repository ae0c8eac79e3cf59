/*
 * Wires an EasyTakeStockRecordActivity to its layout. The constructor looks up the list, the
 * refresh layout, the search box and the filter label by id and stores them in the activity's
 * fields. It then routes clicks on the filter label and the search, back and reset buttons to the
 * activity's onViewClicked. The four clicked views are kept in fields here so unbind can detach
 * their listeners; unbind clears the activity's view fields and may run only once.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class EasyTakeStockRecordActivity_ViewBinding implements Unbinder {
  private EasyTakeStockRecordActivity target;

  /**
   * Held only so unbind can remove the click listener; the same view is also stored in the
   * activity's tv_shaixuan field.
   */
  private View viewTvShaixuan;

  private View viewTvSearch;

  private View viewBack;

  private View viewTvReset;

  @UiThread
  public EasyTakeStockRecordActivity_ViewBinding(EasyTakeStockRecordActivity target) {
    // Uses the window's decor view as the root, so every id must be findable somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyTakeStockRecordActivity_ViewBinding(final EasyTakeStockRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // Looked up once as a plain View so the same reference can be cast into the field and also
    // receive the click listener; a missing id makes the lookup fail with a message naming the
    // field and method.
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
    target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
    viewTvShaixuan = view;
    // The debouncing listener ignores clicks that arrive while a previous click is still pending,
    // so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Search, back and reset have no field in the activity; they are bound only to forward clicks,
    // so onViewClicked must tell them apart by the view's id.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    viewTvReset = view;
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
    EasyTakeStockRecordActivity target = this.target;
    // A second call throws, because target is set to null below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    target.et_search = null;
    target.tv_shaixuan = null;

    // Listeners are removed so these views stop holding the anonymous listeners, each of which
    // captures target.
    viewTvShaixuan.setOnClickListener(null);
    viewTvShaixuan = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
  }
}
