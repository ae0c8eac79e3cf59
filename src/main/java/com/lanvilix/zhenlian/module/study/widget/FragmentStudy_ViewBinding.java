/*
 * Binds FragmentStudy's views by id into its fields and routes clicks on the back button and both
 * search views to onViewClick. unbind clears the fields and the three click listeners, and a
 * second call throws.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

public class FragmentStudy_ViewBinding implements Unbinder {
  private FragmentStudy target;

  /**
   * The three clickable views are held here so that unbind can remove their listeners.
   */
  private View ivBackView;

  private View flSearchView;

  private View llSearchView;

  public FragmentStudy_ViewBinding(final FragmentStudy target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView fails when the layout lacks the id, so every bound view must exist in
    // R.layout.fragment_study.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores repeat taps until it re-enables, and then forwards the view
    // to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", SlidingTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", BaseViewPager.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.v_line1 = Utils.findRequiredView(source, R.id.v_line1, "field 'v_line1'");
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    // The rv_function view goes into the field named rv_module.
    target.rv_module = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'rv_module'", RecyclerView.class);
    target.ll_title3 = Utils.findRequiredViewAsType(source, R.id.ll_title3, "field 'll_title3'", LinearLayout.class);
    // The search views are bound only for clicks and are not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.fl_search, "method 'onViewClick'");
    flSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClick'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentStudy target = this.target;
    // The target is nulled first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;
    target.ll_title = null;
    target.v_line1 = null;
    target.v_line = null;
    target.rv_module = null;
    target.ll_title3 = null;

    // Removes the listeners so the views no longer call back into the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    flSearchView.setOnClickListener(null);
    flSearchView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
