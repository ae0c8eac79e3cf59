/*
 * Binds a FaYiAnAcitivity to its inflated layout. The constructor looks up each required view by
 * resource id and stores the typed views into the activity's fields. It also installs debouncing
 * click listeners on twelve views, and all of them forward to the activity's single
 * onViewClicked(View) handler. Each clickable view is also kept here so that unbind() can later
 * detach its listener. unbind() may run only once, and afterwards the activity's bound view fields
 * are null.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class FaYiAnAcitivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. unbind() sets this to null, and that is how a second
   * unbind() call is detected.
   */
  private FaYiAnAcitivity target;

  /**
   * Clickable views are held here, apart from the activity's typed fields, because five of them
   * (back, tv_caogao, tv_cuncaogao, tv_add, tv_sub) are bound only for clicks and have no field on
   * the activity. unbind() needs every one of them to clear its listener.
   */
  private View fenxiangView;

  private View themeView;

  private View addInfoView;

  private View qiuzhuView;

  private View fabiaoView;

  private View nanView;

  private View nvView;

  private View backView;

  private View caogaoView;

  private View cuncaogaoView;

  private View addView;

  private View subView;

  /**
   * Uses the window's decor view as the lookup root, so every id must exist somewhere in the
   * activity's content hierarchy. Call this only after the content view is set, or the required
   * lookups throw.
   */
  @UiThread
  public FaYiAnAcitivity_ViewBinding(FaYiAnAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaYiAnAcitivity_ViewBinding(final FaYiAnAcitivity target, View source) {
    this.target = target;

    View view;
    // Views that are both fields and click targets are found once as a plain View, cast for the
    // field, and then reused for the listener, so each id is resolved a single time.
    view = Utils.findRequiredView(source, R.id.tv_fenxiang, "field 'tv_fenxiang' and method 'onViewClicked'");
    target.tv_fenxiang = Utils.castView(view, R.id.tv_fenxiang, "field 'tv_fenxiang'", TextView.class);
    fenxiangView = view;
    // Every listener routes to the same onViewClicked, so the activity tells the buttons apart by
    // the clicked view's id. The debouncing base class ignores further clicks until the main
    // thread re-enables them, so a double tap fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_theme, "field 'tv_theme' and method 'onViewClicked'");
    target.tv_theme = Utils.castView(view, R.id.tv_theme, "field 'tv_theme'", TextView.class);
    themeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_info, "field 'tv_add_info' and method 'onViewClicked'");
    target.tv_add_info = Utils.castView(view, R.id.tv_add_info, "field 'tv_add_info'", TextView.class);
    addInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Display-only views are looked up and type-checked in one call and get no listener.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ll_theme = Utils.findRequiredViewAsType(source, R.id.ll_theme, "field 'll_theme'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_qiuzhu, "field 'tv_qiuzhu' and method 'onViewClicked'");
    target.tv_qiuzhu = Utils.castView(view, R.id.tv_qiuzhu, "field 'tv_qiuzhu'", TextView.class);
    qiuzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fabiao, "field 'tv_fabiao' and method 'onViewClicked'");
    target.tv_fabiao = Utils.castView(view, R.id.tv_fabiao, "field 'tv_fabiao'", TextView.class);
    fabiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_suqiu = Utils.findRequiredViewAsType(source, R.id.ll_suqiu, "field 'll_suqiu'", LinearLayout.class);
    target.ll_miaosu = Utils.findRequiredViewAsType(source, R.id.ll_miaosu, "field 'll_miaosu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_nan, "field 'tv_nan' and method 'onViewClicked'");
    target.tv_nan = Utils.castView(view, R.id.tv_nan, "field 'tv_nan'", TextView.class);
    nanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nv, "field 'tv_nv' and method 'onViewClicked'");
    target.tv_nv = Utils.castView(view, R.id.tv_nv, "field 'tv_nv'", TextView.class);
    nvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The form inputs are bound as EditText. A layout that puts a different widget type under
    // these ids fails here with a cast error instead of failing later in the activity.
    target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", EditText.class);
    target.et_bingshi = Utils.findRequiredViewAsType(source, R.id.et_bingshi, "field 'et_bingshi'", EditText.class);
    target.et_jibingzhenduan = Utils.findRequiredViewAsType(source, R.id.et_jibingzhenduan, "field 'et_jibingzhenduan'", EditText.class);
    target.et_zhuti = Utils.findRequiredViewAsType(source, R.id.et_zhuti, "field 'et_zhuti'", EditText.class);
    target.et_suqiu = Utils.findRequiredViewAsType(source, R.id.et_suqiu, "field 'et_suqiu'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    // The id and the field name differ: the layout uses R.id.recycler, but the activity field is
    // recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // From here on, views are bound for clicks only, and the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_caogao, "method 'onViewClicked'");
    caogaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cuncaogao, "method 'onViewClicked'");
    cuncaogaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sub, "method 'onViewClicked'");
    subView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Releases the references so the activity's views can be collected. CallSuper obliges any
   * overriding subclass to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    FaYiAnAcitivity target = this.target;
    // A second call fails fast instead of quietly nulling the fields of an activity that was
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the eighteen fields the constructor assigned, so any new binding needs its
    // matching reset here.
    target.tv_fenxiang = null;
    target.tv_theme = null;
    target.tv_add_info = null;
    target.tv_content = null;
    target.ll_theme = null;
    target.tv_qiuzhu = null;
    target.tv_fabiao = null;
    target.ll_suqiu = null;
    target.ll_miaosu = null;
    target.tv_nan = null;
    target.tv_nv = null;
    target.et_age = null;
    target.et_bingshi = null;
    target.et_jibingzhenduan = null;
    target.et_zhuti = null;
    target.et_suqiu = null;
    target.et_content = null;
    target.recyclerView = null;

    // Removing each listener drops the anonymous object that captures the activity, so the view no
    // longer references it. The held view reference is then cleared as well.
    fenxiangView.setOnClickListener(null);
    fenxiangView = null;
    themeView.setOnClickListener(null);
    themeView = null;
    addInfoView.setOnClickListener(null);
    addInfoView = null;
    qiuzhuView.setOnClickListener(null);
    qiuzhuView = null;
    fabiaoView.setOnClickListener(null);
    fabiaoView = null;
    nanView.setOnClickListener(null);
    nanView = null;
    nvView.setOnClickListener(null);
    nvView = null;
    backView.setOnClickListener(null);
    backView = null;
    caogaoView.setOnClickListener(null);
    caogaoView = null;
    cuncaogaoView.setOnClickListener(null);
    cuncaogaoView = null;
    addView.setOnClickListener(null);
    addView = null;
    subView.setOnClickListener(null);
    subView = null;
  }
}
