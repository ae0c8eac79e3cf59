/*
 * Connects the earnings fragment's layout to its fields and clicks. The constructor assigns seven
 * typed views, three of them TickerView amounts, and sends clicks from seven further views to the
 * fragment's onViewClicked. Click-only views are held here so that unbind, called once after
 * construction, can detach their listeners and drop every reference it set.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.working.widget.ticker.TickerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class MakeMoneyFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the binding as already cleared.
   */
  private MakeMoneyFragment target;

  /**
   * These seven View fields exist only so that unbind can remove the listeners; the fragment gets
   * no field for them.
   */
  private View llTipsView;

  private View backView;

  private View llAllMoneyView;

  private View llYitixianView;

  private View llYitixian2View;

  private View llKetixianView;

  private View llKetixian2View;

  @UiThread
  public MakeMoneyFragment_ViewBinding(final MakeMoneyFragment target, View source) {
    this.target = target;

    View view;
    // The field name and layout id differ here, so both must be kept in step when either is
    // renamed.
    target.rv_module = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'rv_module'", RecyclerView.class);
    target.tv_frist_notfice = Utils.findRequiredViewAsType(source, R.id.tv_frist_notfice, "field 'tv_frist_notfice'", AutoTextView.class);
    target.tv_total_income = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tv_total_income'", TickerView.class);
    target.tv_yitixian = Utils.findRequiredViewAsType(source, R.id.tv_yitixian, "field 'tv_yitixian'", TickerView.class);
    target.tv_ketixian = Utils.findRequiredViewAsType(source, R.id.tv_ketixian, "field 'tv_ketixian'", TickerView.class);
    target.tv_task_money = Utils.findRequiredViewAsType(source, R.id.tv_task_money, "field 'tv_task_money'", TextView.class);
    target.rv_no_finished = Utils.findRequiredViewAsType(source, R.id.rv_no_finished, "field 'rv_no_finished'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_tips, "method 'onViewClicked'");
    llTipsView = view;
    // Every listener forwards to the same onViewClicked, which tells the sources apart by the view
    // passed in. The debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all_money, "method 'onViewClicked'");
    llAllMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_yitixian and ll_yitixian2, and likewise the two ketixian views, are separate views with
    // separate listeners, so the handler receives a different view for each member of a pair.
    view = Utils.findRequiredView(source, R.id.ll_yitixian, "method 'onViewClicked'");
    llYitixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yitixian2, "method 'onViewClicked'");
    llYitixian2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ketixian, "method 'onViewClicked'");
    llKetixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ketixian2, "method 'onViewClicked'");
    llKetixian2View = view;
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
    MakeMoneyFragment target = this.target;
    // Throws on a second call instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_module = null;
    target.tv_frist_notfice = null;
    target.tv_total_income = null;
    target.tv_yitixian = null;
    target.tv_ketixian = null;
    target.tv_task_money = null;
    target.rv_no_finished = null;

    // Each listener captures the fragment, so it is removed before the reference is dropped;
    // otherwise the views would keep the fragment reachable.
    llTipsView.setOnClickListener(null);
    llTipsView = null;
    backView.setOnClickListener(null);
    backView = null;
    llAllMoneyView.setOnClickListener(null);
    llAllMoneyView = null;
    llYitixianView.setOnClickListener(null);
    llYitixianView = null;
    llYitixian2View.setOnClickListener(null);
    llYitixian2View = null;
    llKetixianView.setOnClickListener(null);
    llKetixianView = null;
    llKetixian2View.setOnClickListener(null);
    llKetixian2View = null;
  }
}
