/*
 * Connects a NewTag screen to its layout. The constructor looks up required views, stores them in
 * the screen's fields, and routes taps on five controls to one onViewClicked handler, which tells
 * them apart by view id. Views that only need a click handler (reset, search, back) are kept in
 * this object rather than in the screen. unbind undoes every field assignment and listener and may
 * run only once per binding.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import qdx.indexbarlayout.IndexLayout;

public class NewTag_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null afterwards marks the binding as
   * released.
   */
  private NewTag target;

  private View viewConfirm;

  private View viewAdd;

  private View viewReset;

  private View viewSearch;

  private View viewBack;

  @UiThread
  public NewTag_ViewBinding(NewTag target) {
    // Uses the window's decor view as the search root, so the screen's content view must already
    // be set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewTag_ViewBinding(final NewTag target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the quoted field if the id is
    // absent under source, and the AsType and castView calls also fail when the view has another
    // class.
    target.ilIndex = Utils.findRequiredViewAsType(source, R.id.indexlayout, "field 'ilIndex'", IndexLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recView, "field 'mRecyclerView'", RecyclerView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.inputMsg, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.confirm, "field 'tvConfirm'", TextView.class);
    viewConfirm = view;
    // Debounced listener: a tap arriving before the main thread re-enables clicks after an earlier
    // one is dropped, so one double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'll_add' and method 'onViewClicked'");
    target.ll_add = Utils.castView(view, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_select_tip = Utils.findRequiredViewAsType(source, R.id.tv_select_tip, "field 'tv_select_tip'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewSearch = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTag target = this.target;
    // The check runs before any field is touched, so a second call leaves nothing half-cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ilIndex = null;
    target.mRecyclerView = null;
    target.etInput = null;
    target.tvConfirm = null;
    target.ll_add = null;
    target.tv_select_tip = null;
    target.refresh = null;

    // Listeners are removed so the views no longer hold anonymous listeners that reference the
    // screen.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
