/*
 * Attaches CourseManagementActivity's nine view fields to their layout views and routes eight
 * clicks to its onViewClicked. The fields are a list, a refresh layout, a search box, a tab strip,
 * a pager, a container and three text views. confirm, tv_shaixuan and tv_shaixuan2 are both fields
 * and click targets. tv_search, tv_pancun, tv_pancun_lishi, back and tv_reset are click targets
 * only. unbind can run once: it drops the target reference, nulls the fields, then removes every
 * listener.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class CourseManagementActivity_ViewBinding implements Unbinder {
  private CourseManagementActivity target;

  /**
   * Each private view field holds a view that gets a listener, kept only so unbind can detach it.
   */
  private View viewConfirm;

  private View viewReset;

  private View viewShaixuan2;

  private View viewShaixuan;

  private View viewPancun;

  private View viewPancunLishi;

  private View viewBack;

  private View viewSearch;

  /**
   * With only the activity given, lookups start from its window's decor view.
   */
  @UiThread
  public CourseManagementActivity_ViewBinding(CourseManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so the layout must hold all of these ids or binding fails here.
   */
  @UiThread
  public CourseManagementActivity_ViewBinding(final CourseManagementActivity target, View source) {
    this.target = target;

    View view;
    // The list field takes the view with id rv_live, so the field name and the layout id differ.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // confirm is looked up once, cast to TextView for the field, stored for unbind and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tab strip and pager come from ids live_sliding_tab and live_viewpager.
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", CommonTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    // Both tv_shaixuan views follow the same field-plus-listener pattern as confirm.
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
    target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
    viewShaixuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shaixuan2, "field 'tv_shaixuan2' and method 'onViewClicked'");
    target.tv_shaixuan2 = Utils.castView(view, R.id.tv_shaixuan2, "field 'tv_shaixuan2'", TextView.class);
    viewShaixuan2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on each view is a click target only, and no activity field receives it.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_pancun and tv_pancun_lishi get separate listeners, but both reach the same onViewClicked,
    // which must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_pancun, "method 'onViewClicked'");
    viewPancun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pancun_lishi, "method 'onViewClicked'");
    viewPancunLishi = view;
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
    // tv_reset is the last listener set here, and unbind also detaches it last.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    viewReset = view;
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
    CourseManagementActivity target = this.target;
    // Calling unbind after the bindings are cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled through the saved local target, since this.target is already null.
    target.mRecyclerView = null;
    target.refresh = null;
    target.et_search = null;
    target.confirm = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;
    target.fl_container = null;
    target.tv_shaixuan = null;
    target.tv_shaixuan2 = null;

    // Listeners are removed and the stored views dropped, so the binding keeps no views
    // afterwards.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewShaixuan.setOnClickListener(null);
    viewShaixuan = null;
    viewShaixuan2.setOnClickListener(null);
    viewShaixuan2 = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewPancun.setOnClickListener(null);
    viewPancun = null;
    viewPancunLishi.setOnClickListener(null);
    viewPancunLishi = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
  }
}
