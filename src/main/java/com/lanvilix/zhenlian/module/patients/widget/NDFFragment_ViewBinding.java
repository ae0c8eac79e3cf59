/*
 * Connects NDFFragment's four count and title TextViews and ten tappable views to the inflated
 * layout, sending every tap to onViewClicked through a DebouncingOnClickListener. Each lookup is a
 * required find, so a layout without one of these ids fails when the binding is built, and the
 * string argument names the field or method in that error. The ten click views are kept in fields
 * so unbind can detach their listeners. unbind clears the fragment's view fields and listeners,
 * and can run only once per binding.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class NDFFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound flag: unbind sets it to null, and a second unbind call finds null
   * and throws.
   */
  private NDFFragment target;

  private View psdChangeView;

  private View goShopView;

  private View itemRootView;

  private View aboutView;

  private View jianceView;

  private View askView;

  private View jianceRecordView;

  private View cpjjView;

  private View bskpView;

  private View syjcView;

  @UiThread
  public NDFFragment_ViewBinding(final NDFFragment target, View source) {
    this.target = target;

    View view;
    // If the found view is not a TextView, the typed lookup fails instead of returning a wrong
    // type.
    target.tvTitleUser = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'tvTitleUser'", TextView.class);
    target.tv_gongce = Utils.findRequiredViewAsType(source, R.id.tv_gongce, "field 'tv_gongce'", TextView.class);
    target.tv_zhengchang = Utils.findRequiredViewAsType(source, R.id.tv_zhengchang, "field 'tv_zhengchang'", TextView.class);
    target.tv_yichang = Utils.findRequiredViewAsType(source, R.id.tv_yichang, "field 'tv_yichang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_psd_change, "method 'onViewClicked'");
    psdChangeView = view;
    // The debouncing listener drops a second tap that arrives before clicks are re-enabled on the
    // main thread, which keeps scans and screens from being opened twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goshop, "method 'onViewClicked'");
    goShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_root, "method 'onViewClicked'");
    itemRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
    aboutView = view;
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
    view = Utils.findRequiredView(source, R.id.ask, "method 'onViewClicked'");
    askView = view;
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
    view = Utils.findRequiredView(source, R.id.cpjj, "method 'onViewClicked'");
    cpjjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bskp, "method 'onViewClicked'");
    bskpView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    NDFFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleUser = null;
    target.tv_gongce = null;
    target.tv_zhengchang = null;
    target.tv_yichang = null;

    // Relies on the constructor having set every click field; a partly built binding would fail
    // here.
    psdChangeView.setOnClickListener(null);
    psdChangeView = null;
    goShopView.setOnClickListener(null);
    goShopView = null;
    itemRootView.setOnClickListener(null);
    itemRootView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    jianceView.setOnClickListener(null);
    jianceView = null;
    askView.setOnClickListener(null);
    askView = null;
    jianceRecordView.setOnClickListener(null);
    jianceRecordView = null;
    cpjjView.setOnClickListener(null);
    cpjjView = null;
    bskpView.setOnClickListener(null);
    bskpView = null;
    syjcView.setOnClickListener(null);
    syjcView = null;
  }
}
