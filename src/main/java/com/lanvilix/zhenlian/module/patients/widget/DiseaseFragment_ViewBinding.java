/*
 * Binds the views of a layout to fields of a DiseaseFragment and wires its click handling. The
 * constructor looks each view up by id in the given root view, casts it to the declared type and
 * assigns it to the fragment. Seven views also get a debouncing click listener that forwards to
 * the fragment's onViewClicked with the clicked view, and those views are kept in private fields.
 * unbind reverses both steps once: it nulls the fragment's fields, removes the listeners and drops
 * the stored views, and a second call throws, after which the fragment holds no bound views.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class DiseaseFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null marks the binding as already
   * released.
   */
  private DiseaseFragment target;

  /**
   * Each View field below holds a view that got a click listener and is kept only so unbind can
   * remove it.
   */
  private View zhenduanmessageView;

  private View timefabingView;

  private View kaiyaoView;

  private View keshiView;

  private View bingshiView;

  private View yizhuView;

  private View yizhuClickView;

  @UiThread
  public DiseaseFragment_ViewBinding(final DiseaseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error. et_name is bound as a TextView.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.rg_with_child = Utils.findRequiredViewAsType(source, R.id.rg_with_child, "field 'rg_with_child'", RadioGroup.class);
    target.typejiuzheng = Utils.findRequiredViewAsType(source, R.id.typejiuzheng, "field 'typejiuzheng'", RadioGroup.class);
    // Views that are both a field and a click target are found once with findRequiredView and then
    // cast with castView, so the field and the listener share the same object.
    view = Utils.findRequiredView(source, R.id.zhenduanmessage, "field 'zhenduanmessage' and method 'onViewClicked'");
    target.zhenduanmessage = Utils.castView(view, R.id.zhenduanmessage, "field 'zhenduanmessage'", EditText.class);
    zhenduanmessageView = view;
    // The debouncing listener drops a click that arrives while a previous one is still pending;
    // every clickable view here calls the same onViewClicked, so the fragment must tell them apart
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.guominshi = Utils.findRequiredViewAsType(source, R.id.guominshi, "field 'guominshi'", EditText.class);
    view = Utils.findRequiredView(source, R.id.timefabing, "field 'timefabing' and method 'onViewClicked'");
    target.timefabing = Utils.castView(view, R.id.timefabing, "field 'timefabing'", TextView.class);
    timefabingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kaiyao, "field 'tv_kaiyao' and method 'onViewClicked'");
    target.tv_kaiyao = Utils.castView(view, R.id.tv_kaiyao, "field 'tv_kaiyao'", TextView.class);
    kaiyaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keshi, "field 'tv_keshi' and method 'onViewClicked'");
    target.tv_keshi = Utils.castView(view, R.id.tv_keshi, "field 'tv_keshi'", TextView.class);
    keshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bingshi, "field 'bingshi' and method 'onViewClicked'");
    target.bingshi = Utils.castView(view, R.id.bingshi, "field 'bingshi'", EditText.class);
    bingshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yizhu, "field 'yizhu' and method 'onViewClicked'");
    target.yizhu = Utils.castView(view, R.id.yizhu, "field 'yizhu'", EditText.class);
    yizhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // The two RecyclerViews are crossed by name: tabRecyclerView binds R.id.recyclerView while
    // recyclerView binds R.id.recycler.
    target.tabRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'tabRecyclerView'", RecyclerView.class);
    target.s_set_cyf = Utils.findRequiredViewAsType(source, R.id.s_set_cyf, "field 's_set_cyf'", Switch.class);
    target.s_set_bm = Utils.findRequiredViewAsType(source, R.id.s_set_bm, "field 's_set_bm'", Switch.class);
    target.ll_keshi = Utils.findRequiredViewAsType(source, R.id.ll_keshi, "field 'll_keshi'", LinearLayout.class);
    target.keshiline = Utils.findRequiredViewAsType(source, R.id.keshiline, "field 'keshiline'", ImageView.class);
    target.yizu = Utils.findRequiredViewAsType(source, R.id.yizu, "field 'yizu'", RelativeLayout.class);
    target.yizhuline = Utils.findRequiredViewAsType(source, R.id.yizhuline, "field 'yizhuline'", ImageView.class);
    target.changyongf = Utils.findRequiredViewAsType(source, R.id.changyongf, "field 'changyongf'", LinearLayout.class);
    target.changyongfline = Utils.findRequiredViewAsType(source, R.id.changyongfline, "field 'changyongfline'", ImageView.class);
    target.chufmc = Utils.findRequiredViewAsType(source, R.id.chufmc, "field 'chufmc'", LinearLayout.class);
    target.chufmcline = Utils.findRequiredViewAsType(source, R.id.chufmcline, "field 'chufmcline'", ImageView.class);
    target.ll_baomi = Utils.findRequiredViewAsType(source, R.id.ll_baomi, "field 'll_baomi'", LinearLayout.class);
    target.ll_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
    target.et_cf_name = Utils.findRequiredViewAsType(source, R.id.et_cf_name, "field 'et_cf_name'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // yizhuclick has no fragment field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.yizhuclick, "method 'onViewClicked'");
    yizhuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    DiseaseFragment target = this.target;
    // Guards against a second unbind; target is cleared before the fields, so the guard holds even
    // if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases its references to the bound views.
    target.et_name = null;
    target.tv_sex = null;
    target.rg_with_child = null;
    target.typejiuzheng = null;
    target.zhenduanmessage = null;
    target.guominshi = null;
    target.timefabing = null;
    target.tv_kaiyao = null;
    target.tv_keshi = null;
    target.bingshi = null;
    target.yizhu = null;
    target.ll_content = null;
    target.tabRecyclerView = null;
    target.s_set_cyf = null;
    target.s_set_bm = null;
    target.ll_keshi = null;
    target.keshiline = null;
    target.yizu = null;
    target.yizhuline = null;
    target.changyongf = null;
    target.changyongfline = null;
    target.chufmc = null;
    target.chufmcline = null;
    target.ll_baomi = null;
    target.ll_pic = null;
    target.et_cf_name = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from reaching the fragment through the forwarding
    // callbacks.
    zhenduanmessageView.setOnClickListener(null);
    zhenduanmessageView = null;
    timefabingView.setOnClickListener(null);
    timefabingView = null;
    kaiyaoView.setOnClickListener(null);
    kaiyaoView = null;
    keshiView.setOnClickListener(null);
    keshiView = null;
    bingshiView.setOnClickListener(null);
    bingshiView = null;
    yizhuView.setOnClickListener(null);
    yizhuView = null;
    yizhuClickView.setOnClickListener(null);
    yizhuClickView = null;
  }
}
