/*
 * Connects a StudyHomeFragment to its layout. It finds the five clickable views, stores fl_search
 * and ll_online_tv in the fragment's fields, and sends clicks on all five to onViewClick through
 * DebouncingOnClickListener. Each view is also kept in a private field so that unbind can remove
 * its listener. unbind clears the fragment fields and listeners and can run only once.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class StudyHomeFragment_ViewBinding implements Unbinder {
  private StudyHomeFragment target;

  /**
   * These references exist only so that unbind can detach the listeners.
   */
  private View searchView;
  private View onlineTvView;
  private View myCommentView;
  private View yiAqView;
  private View myCollectView;

  @UiThread
  public StudyHomeFragment_ViewBinding(StudyHomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_search, "field 'flSearch' and method 'onViewClick'");
    target.flSearch = Utils.castView(view, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    searchView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled, so a fast double tap opens only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_online_tv, "field 'll_online_tv' and method 'onViewClick'");
    target.ll_online_tv = Utils.castView(view, R.id.ll_online_tv, "field 'll_online_tv'", LinearLayout.class);
    onlineTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // This view, like ll_yiaq and ll_my_collect below, gets only a click listener; the fragment
    // declares no field for it.
    view = Utils.findRequiredView(source, R.id.ll_my_comment, "method 'onViewClick'");
    myCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yiaq, "method 'onViewClick'");
    yiAqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_collect, "method 'onViewClick'");
    myCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyHomeFragment target = this.target;
    // A second unbind call throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSearch = null;
    target.ll_online_tv = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the fragment reachable.
    searchView.setOnClickListener(null);
    searchView = null;
    onlineTvView.setOnClickListener(null);
    onlineTvView = null;
    myCommentView.setOnClickListener(null);
    myCommentView = null;
    yiAqView.setOnClickListener(null);
    yiAqView = null;
    myCollectView.setOnClickListener(null);
    myCollectView = null;
  }
}
