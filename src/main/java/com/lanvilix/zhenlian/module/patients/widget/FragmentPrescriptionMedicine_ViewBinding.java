/*
 * Binds the search field, search icon, refresh layout, list and index bar of a layout to a
 * FragmentPrescriptionMedicine, and forwards clicks on the search and reset views to its
 * onViewClick. Those two views have no fragment field and are kept here only so unbind can remove
 * their listeners. unbind clears the five fields and both listeners, and throws if it is called a
 * second time.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import qdx.indexbarlayout.IndexLayout;

public class FragmentPrescriptionMedicine_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a repeated unbind fail.
   */
  private FragmentPrescriptionMedicine target;

  private View searchView;

  private View resetView;

  @UiThread
  public FragmentPrescriptionMedicine_ViewBinding(final FragmentPrescriptionMedicine target,
      View source) {
    this.target = target;

    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // ilIndex is bound to R.id.indexlayout; a missing id or a view of another type throws at
    // binding time.
    target.ilIndex = Utils.findRequiredViewAsType(source, R.id.indexlayout, "field 'ilIndex'", IndexLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClick'");
    searchView = view;
    // Search and reset share onViewClick, so the fragment tells them apart by the view passed in;
    // the debouncing listener drops a click arriving while the previous one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClick'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    FragmentPrescriptionMedicine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.iv_search = null;
    target.refresh = null;
    target.recyclerView = null;
    target.ilIndex = null;

    // Detaching the listeners stops the views from calling into the fragment after unbind.
    searchView.setOnClickListener(null);
    searchView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
