/*
 * Connects HistoricalPrescriptionActivity to its layout. The constructor fills the toolbar, title,
 * filter text, search box, list and refresh fields, and sends taps on four views to onViewClicked.
 * Each click view is kept in its own field so unbind can detach its listener after nulling the
 * activity's fields. unbind works once and throws if it is called again.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the activity's BindView fields and its onViewClicked views; unbind() releases them.
 */
public class HistoricalPrescriptionActivity_ViewBinding implements Unbinder {
  private HistoricalPrescriptionActivity target;

  private View filterTextView;

  private View resetView;

  private View searchView;

  private View filterIconView;

  @UiThread
  public HistoricalPrescriptionActivity_ViewBinding(HistoricalPrescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoricalPrescriptionActivity_ViewBinding(final HistoricalPrescriptionActivity target, View source) {
    this.target = target;

    // One debouncing listener is shared by all four click views. It forwards the tapped view
    // itself, which is how the handler tells the four apart.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    };
    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // tv_shaixuan is both a bound field and a click source, so it is looked up once and then cast,
    // instead of being resolved twice.
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
    target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
    filterTextView = view;
    view.setOnClickListener(click);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // The list field is bound to the rv_live id, so the field name and the id differ.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // These three views have no field in the activity; only this binding keeps them, so that
    // unbind can reach them.
    resetView = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    resetView.setOnClickListener(click);
    searchView = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    searchView.setOnClickListener(click);
    filterIconView = Utils.findRequiredView(source, R.id.iv_shaixuan, "method 'onViewClicked'");
    filterIconView.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoricalPrescriptionActivity target = this.target;
    // A second call throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_shaixuan = null;
    target.et_search = null;
    target.mRecyclerView = null;
    target.refresh = null;

    // Listeners are removed through the saved views, since the root view is not kept.
    filterTextView.setOnClickListener(null);
    filterTextView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    filterIconView.setOnClickListener(null);
    filterIconView = null;
  }
}
