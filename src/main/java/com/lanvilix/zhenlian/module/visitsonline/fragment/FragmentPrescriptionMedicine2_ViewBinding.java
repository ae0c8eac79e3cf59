/*
 * Wires a FragmentPrescriptionMedicine2 to the views of its layout. The constructor finds each
 * view by id and writes it into the matching fragment field: the search and number inputs, the
 * refresh layout, three lists and their cards, and tv_unit. It attaches debounced click listeners
 * to tv_confirm, ll_qr_code and tv_reset, and all three call the same onViewClick, which tells
 * them apart by the view passed in. Views are stored on the fragment before unbind; unbind may run
 * only once, after which it nulls every field it set and detaches the three listeners.
 */
package com.lanvilix.zhenlian.module.visitsonline.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

public class FragmentPrescriptionMedicine2_ViewBinding implements Unbinder {
  private FragmentPrescriptionMedicine2 target;

  /**
   * Kept only so unbind can remove the listeners; tv_reset is reachable only through this field.
   */
  private View viewLlQrCode;

  private View viewTvConfirm;

  private View viewTvReset;

  /**
   * target is declared final so the anonymous listeners below can capture it.
   */
  @UiThread
  public FragmentPrescriptionMedicine2_ViewBinding(final FragmentPrescriptionMedicine2 target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType checks both that the id exists and that the view has the given type,
    // and throws otherwise.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rv_jiliang = Utils.findRequiredViewAsType(source, R.id.rv_jiliang, "field 'rv_jiliang'", RecyclerView.class);
    target.rv_search_history = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rv_search_history'", RecyclerView.class);
    target.cv_jiliang = Utils.findRequiredViewAsType(source, R.id.cv_jiliang, "field 'cv_jiliang'", CardView.class);
    target.cv_list = Utils.findRequiredViewAsType(source, R.id.cv_list, "field 'cv_list'", CardView.class);
    target.cv_search_history = Utils.findRequiredViewAsType(source, R.id.cv_search_history, "field 'cv_search_history'", CardView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    // tv_confirm is bound twice, once as a field and once as a click source, so the found view is
    // cast and also kept here.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qr_code, "field 'll_qr_code' and method 'onViewClick'");
    target.ll_qr_code = Utils.castView(view, R.id.ll_qr_code, "field 'll_qr_code'", LinearLayout.class);
    viewLlQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // tv_reset only gets a listener; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClick'");
    viewTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPrescriptionMedicine2 target = this.target;
    // Calling unbind again throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated call is caught by the check above.
    this.target = null;

    target.et_search = null;
    target.et_num = null;
    target.refresh = null;
    target.recyclerView = null;
    target.rv_jiliang = null;
    target.rv_search_history = null;
    target.cv_jiliang = null;
    target.cv_list = null;
    target.cv_search_history = null;
    target.tv_unit = null;
    target.tv_confirm = null;
    target.ll_qr_code = null;

    // Listeners are detached before the references are dropped; nulling first would leave nothing
    // to detach from.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewLlQrCode.setOnClickListener(null);
    viewLlQrCode = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
  }
}
