/*
 * Binds NdfSelectActivity's views and click handlers from its layout and later undoes that
 * binding. The constructor looks up seven text and toolbar views by id and stores them into the
 * activity's fields, then attaches a debounced click listener to ten clickable views, each
 * forwarding the tapped view to onViewClicked so the activity's switch picks the action. The
 * clickable views are kept in this object's fields only so unbind can detach their listeners;
 * unbind clears every reference and may run once per binding.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class NdfSelectActivity_ViewBinding implements Unbinder {
  private NdfSelectActivity activity;

  private View viewPsdChange;

  private View viewGoshop;

  private View viewItemRoot;

  private View viewAbout;

  private View viewJiance;

  private View viewAsk;

  private View viewJianceRecord;

  private View viewCpjj;

  private View viewBskp;

  private View viewSyjc;

  @UiThread
  public NdfSelectActivity_ViewBinding(NdfSelectActivity target) {
    // Uses the window's decor view as root, so lookups search the whole activity layout, which
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NdfSelectActivity_ViewBinding(final NdfSelectActivity target, View source) {
    this.activity = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // name appears in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_title_left = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.tv_gongce = Utils.findRequiredViewAsType(source, R.id.tv_gongce, "field 'tv_gongce'", TextView.class);
    target.tv_zhengchang = Utils.findRequiredViewAsType(source, R.id.tv_zhengchang, "field 'tv_zhengchang'", TextView.class);
    target.tv_yichang = Utils.findRequiredViewAsType(source, R.id.tv_yichang, "field 'tv_yichang'", TextView.class);
    View view;
    // Every listener passes the clicked view itself, so view.getId() in onViewClicked decides the
    // branch; DebouncingOnClickListener drops rapid repeated taps.
    view = Utils.findRequiredView(source, R.id.ll_psd_change, "method 'onViewClicked'");
    viewPsdChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goshop, "method 'onViewClicked'");
    viewGoshop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_root, "method 'onViewClicked'");
    viewItemRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiance, "method 'onViewClicked'");
    viewJiance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ask, "method 'onViewClicked'");
    viewAsk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiancerecord, "method 'onViewClicked'");
    viewJianceRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cpjj, "method 'onViewClicked'");
    viewCpjj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bskp, "method 'onViewClicked'");
    viewBskp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.syjc, "method 'onViewClicked'");
    viewSyjc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NdfSelectActivity target = this.activity;
    // A second unbind finds activity null and throws, so each binding can be undone only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Clearing the activity's fields releases the views and makes any later use of them fail with
    // a null.
    target.mTvTitle = null;
    target.tv_title_left = null;
    target.mToolBar = null;
    target.textView3 = null;
    target.tv_gongce = null;
    target.tv_zhengchang = null;
    target.tv_yichang = null;

    // Listeners are removed before each reference is dropped so the views no longer hold callbacks
    // into the activity.
    viewPsdChange.setOnClickListener(null);
    viewPsdChange = null;
    viewGoshop.setOnClickListener(null);
    viewGoshop = null;
    viewItemRoot.setOnClickListener(null);
    viewItemRoot = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewJiance.setOnClickListener(null);
    viewJiance = null;
    viewAsk.setOnClickListener(null);
    viewAsk = null;
    viewJianceRecord.setOnClickListener(null);
    viewJianceRecord = null;
    viewCpjj.setOnClickListener(null);
    viewCpjj = null;
    viewBskp.setOnClickListener(null);
    viewBskp = null;
    viewSyjc.setOnClickListener(null);
    viewSyjc = null;
  }
}
