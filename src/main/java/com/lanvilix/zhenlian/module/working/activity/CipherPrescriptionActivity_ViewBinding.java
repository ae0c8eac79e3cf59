/*
 * Fills ten view fields of CipherPrescriptionActivity and routes seven views' clicks to its
 * onViewClicked; unbind reverses both. Five of the clickable ids are also field ids, so the same
 * view is both stored in a field and given a listener. The one-argument form searches the decor
 * view, so the layout must already be set, and any missing id throws during construction.
 */
package com.lanvilix.zhenlian.module.working.activity;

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
 * Binds the list, the filter views and the toolbar, and wires the search, reset, filter and add
 * views to onViewClicked.
 */
public class CipherPrescriptionActivity_ViewBinding implements Unbinder {
  private CipherPrescriptionActivity target;

  /**
   * Clickable views in the same order as the ids below, kept only so unbind can detach their
   * listeners.
   */
  private View[] clickViews;

  @UiThread
  public CipherPrescriptionActivity_ViewBinding(CipherPrescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CipherPrescriptionActivity_ViewBinding(final CipherPrescriptionActivity target, View source) {
    this.target = target;

    // Each lookup also checks the view's class, so a layout view of a different type throws
    // instead of being stored.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tv_tab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tv_tab'", TextView.class);
    target.tv_title_left = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_keshi = Utils.findRequiredViewAsType(source, R.id.tv_keshi, "field 'tv_keshi'", TextView.class);
    target.tv_select_org = Utils.findRequiredViewAsType(source, R.id.tv_select_org, "field 'tv_select_org'", TextView.class);
    target.tv_select_type = Utils.findRequiredViewAsType(source, R.id.tv_select_type, "field 'tv_select_type'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);

    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    int[] ids = {R.id.tv_search, R.id.tv_reset, R.id.tv_tab, R.id.tv_keshi, R.id.tv_title_left,
        R.id.tv_select_org, R.id.tv_select_type};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a second unbind throws
    // while this call still clears every field.
    CipherPrescriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    target.tv_tab = null;
    target.tv_title_left = null;
    target.et_search = null;
    target.tv_keshi = null;
    target.tv_select_org = null;
    target.tv_select_type = null;
    target.mToolBar = null;
    target.mTvTitle = null;

    // Removing the listeners drops the anonymous classes' hold on target.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
