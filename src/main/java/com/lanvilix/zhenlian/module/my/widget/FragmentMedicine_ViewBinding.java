/*
 * Binds a FragmentMedicine's views from a root view through ButterKnife: each required id is
 * looked up in the source view and cast to the field's type, and six clickable views get debounced
 * listeners that all forward to target.onViewClick. The click views are also kept here so that
 * unbind can detach their listeners; unbind nulls the fragment's fields and these references, and
 * may run only once per binding.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import qdx.indexbarlayout.IndexLayout;

public class FragmentMedicine_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private FragmentMedicine target;

  /**
   * Kept only so that unbind can remove this view's click listener; the other five view fields
   * below serve the same purpose.
   */
  private View tvCheckView;

  private View saotiaomaView;

  private View ivShopH5View;

  private View tvResetView;

  private View flNumView;

  private View flPriceView;

  @UiThread
  public FragmentMedicine_ViewBinding(FragmentMedicine target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, using the description string in its message;
    // castView then checks the type, so a layout that swaps in another widget class fails here at
    // bind time.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClick'");
    target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    tvCheckView = view;
    // The debouncing listener drops clicks that arrive too soon after an accepted one, so rapid
    // taps reach onViewClick once; doClick passes the clicked view so that onViewClick can switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Plain field bindings: these views get no listener and are only assigned here and nulled in
    // unbind.
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.heji = Utils.findRequiredViewAsType(source, R.id.heji, "field 'heji'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.ll_type_select = Utils.findRequiredViewAsType(source, R.id.ll_type_select, "field 'll_type_select'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.radio_group_button = Utils.findRequiredViewAsType(source, R.id.radio_group_button, "field 'radio_group_button'", RadioGroup.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ilIndex = Utils.findRequiredViewAsType(source, R.id.indexlayout, "field 'ilIndex'", IndexLayout.class);
    // Bound as a bare View, so no type cast is applied.
    target.placeholderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'placeholderView'");
    view = Utils.findRequiredView(source, R.id.saotiaoma, "field 'saotiaoma' and method 'onViewClick'");
    target.saotiaoma = Utils.castView(view, R.id.saotiaoma, "field 'saotiaoma'", LinearLayout.class);
    saotiaomaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.fl_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'fl_bottom'", FrameLayout.class);
    target.v_bottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'v_bottom'");
    view = Utils.findRequiredView(source, R.id.iv_shop_h5, "field 'iv_shop_h5' and method 'onViewClick'");
    target.iv_shop_h5 = Utils.castView(view, R.id.iv_shop_h5, "field 'iv_shop_h5'", ImageView.class);
    ivShopH5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_reset, fl_num and fl_price only route clicks; the fragment has no field for them, so only
    // this class holds them.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClick'");
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_num, "method 'onViewClick'");
    flNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_price, "method 'onViewClick'");
    flPriceView = view;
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
    // Copied to a local before the field is nulled so that the remaining steps still reach the
    // fragment.
    FragmentMedicine target = this.target;
    // A second unbind call fails fast here instead of dereferencing null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be collected while the fragment
    // instance lives on.
    target.tv_check = null;
    target.tv_num = null;
    target.heji = null;
    target.tv_price = null;
    target.ll_type_select = null;
    target.et_search = null;
    target.iv_search = null;
    target.radio_group_button = null;
    target.refresh = null;
    target.recyclerView = null;
    target.ilIndex = null;
    target.placeholderView = null;
    target.saotiaoma = null;
    target.fl_bottom = null;
    target.v_bottom = null;
    target.iv_shop_h5 = null;

    // Listeners are removed before the references are dropped so that no later click can call
    // onViewClick on the released fragment.
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
    saotiaomaView.setOnClickListener(null);
    saotiaomaView = null;
    ivShopH5View.setOnClickListener(null);
    ivShopH5View = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    flNumView.setOnClickListener(null);
    flNumView = null;
    flPriceView.setOnClickListener(null);
    flPriceView = null;
  }
}
