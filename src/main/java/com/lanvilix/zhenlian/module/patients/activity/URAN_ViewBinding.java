/*
 * Connects a URAN screen to its layout. Nine views go into the target's fields, among them a
 * RecyclerView, a CheckBox and a SmartRefreshLayout. Eight further views, none of them stored on
 * the target, get debouncing listeners that all forward to target.onViewClicked, which must branch
 * on the view id. This binding keeps those eight views so unbind can remove their listeners.
 * unbind nulls the target's fields and throws if it is called twice.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

public class URAN_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private URAN target;

  private View bskpView;

  private View cpjjView;

  private View askView;

  private View buttonView;

  private View jianceRecordView;

  private View jianceView;

  private View syjcView;

  private View backView;

  @UiThread
  public URAN_ViewBinding(URAN target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public URAN_ViewBinding(final URAN target, View source) {
    this.target = target;

    View view;
    // Field names differ from several ids. Here textView3 fills tvTitleUser, so renaming an id in
    // the layout means updating this mapping as well.
    target.tvTitleUser = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'tvTitleUser'", TextView.class);
    target.ivHeadicon = Utils.findRequiredViewAsType(source, R.id.headicon, "field 'ivHeadicon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'tvAge'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'tvTime'", TextView.class);
    // The id record fills the recyclerView field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.record, "field 'recyclerView'", RecyclerView.class);
    // The id shaixuan fills the checkBox field, and the lookup throws unless that view is a
    // CheckBox.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.shaixuan, "field 'checkBox'", CheckBox.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // The clickable views start here. Each is bound for clicks only and is kept in this object for
    // unbind.
    view = Utils.findRequiredView(source, R.id.bskp, "method 'onViewClicked'");
    bskpView = view;
    // A debouncing listener drops a repeat click until it re-enables itself on the main thread, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cpjj, "method 'onViewClicked'");
    cpjjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ask, "method 'onViewClicked'");
    askView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiancerecord, "method 'onViewClicked'");
    jianceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiance, "method 'onViewClicked'");
    jianceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.syjc, "method 'onViewClicked'");
    syjcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // back shares the same onViewClicked handler as the seven views above.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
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
    URAN target = this.target;
    // Fails fast if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all nine target fields, so code running after unbind finds null and not stale views.
    target.tvTitleUser = null;
    target.ivHeadicon = null;
    target.tvName = null;
    target.tvAge = null;
    target.tv_phone = null;
    target.tvTime = null;
    target.recyclerView = null;
    target.checkBox = null;
    target.refresh = null;

    // Clearing each listener drops the anonymous class that captured target, so the views no
    // longer keep the screen reachable.
    bskpView.setOnClickListener(null);
    bskpView = null;
    cpjjView.setOnClickListener(null);
    cpjjView = null;
    askView.setOnClickListener(null);
    askView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
    jianceRecordView.setOnClickListener(null);
    jianceRecordView = null;
    jianceView.setOnClickListener(null);
    jianceView = null;
    syjcView.setOnClickListener(null);
    syjcView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
