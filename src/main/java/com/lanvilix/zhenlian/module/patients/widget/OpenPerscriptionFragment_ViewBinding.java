/*
 * Connects the views of the prescription-opening fragment's layout to that fragment's fields and
 * sends clicks on some of them to its onViewClicked method. The constructor looks up every view by
 * id under the given root and casts it to the field's type. For each clickable view it also keeps
 * the found View in a private field and attaches a debouncing listener. unbind undoes all of this,
 * and it can run only once: the first call clears target, so a second call throws.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.MainThread;
import androidx.annotation.CallSuper;

public class OpenPerscriptionFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and a null target is how a
   * repeated unbind is detected.
   */
  private OpenPerscriptionFragment target;

  /**
   * These fields keep each clickable view so unbind can remove its listener. They are needed
   * because the listeners capture target and would otherwise keep the fragment reachable from the
   * views.
   */
  private View tvDateView;
  private View tvKeshiView;
  private View bingshiView;
  private View zhenduanView;
  private View yizhuView;
  private View tvOpenNameView;
  private View tvCostView;
  private View tvClinicTypeView;
  private View flForbidView;
  private View btnCancelView;
  private View btnCompeleteView;
  private View tvEditMedView;

  /**
   * Any id that cannot be found under source makes the required-view lookup throw with the
   * description text, so the layout must contain every id used here. Views are bound in the order
   * they appear, and clickable ones are wired as they are found.
   */
  @MainThread
  public OpenPerscriptionFragment_ViewBinding(final OpenPerscriptionFragment target,
      View source) {
    this.target = target;

    // Reused as a scratch variable for each clickable view. It is first found as a plain View so
    // the same object can be cast into the fragment field, stored for unbind, and given a
    // listener.
    View view;
    target.et_guomingshi = Utils.findRequiredViewAsType(source, R.id.et_guomingshi, "field 'et_guomingshi'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onViewClicked'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    tvDateView = view;
    // With the debouncing listener, a second tap that arrives before the first one has been
    // dispatched is dropped, so onViewClicked does not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view here calls the same handler, so onViewClicked must tell them apart
        // by the id of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keshi, "field 'tv_keshi' and method 'onViewClicked'");
    target.tv_keshi = Utils.castView(view, R.id.tv_keshi, "field 'tv_keshi'", TextView.class);
    tvKeshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name and the layout id differ here; the description passed to the lookup names the
    // field, so an error message points at bingshi.
    view = Utils.findRequiredView(source, R.id.et_zhusu, "field 'bingshi' and method 'onViewClicked'");
    target.bingshi = Utils.castView(view, R.id.et_zhusu, "field 'bingshi'", EditText.class);
    bingshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_diagnosis, "field 'zhenduanmessage' and method 'onViewClicked'");
    target.zhenduanmessage = Utils.castView(view, R.id.et_diagnosis, "field 'zhenduanmessage'", EditText.class);
    zhenduanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_yizhu, "field 'yizhu' and method 'onViewClicked'");
    target.yizhu = Utils.castView(view, R.id.et_yizhu, "field 'yizhu'", EditText.class);
    yizhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that need no click handling are found and cast in one step, and no extra reference is
    // kept for unbind.
    target.s_set_bm = Utils.findRequiredViewAsType(source, R.id.s_set_bm, "field 's_set_bm'", Switch.class);
    target.s_set_changyong = Utils.findRequiredViewAsType(source, R.id.s_set_changyong, "field 's_set_changyong'", Switch.class);
    target.s_set_fuzhen = Utils.findRequiredViewAsType(source, R.id.s_set_fuzhen, "field 's_set_fuzhen'", Switch.class);
    target.et_cf_name = Utils.findRequiredViewAsType(source, R.id.et_cf_name, "field 'et_cf_name'", EditText.class);
    target.et_subvisit_time = Utils.findRequiredViewAsType(source, R.id.et_subvisit_time, "field 'et_subvisit_time'", EditText.class);
    // line_changyongfang and chufmc are bound as plain View with no cast, so any view class in the
    // layout satisfies them.
    target.line_changyongfang = Utils.findRequiredView(source, R.id.line_changyongfang, "field 'line_changyongfang'");
    target.chufmc = Utils.findRequiredView(source, R.id.chufmc, "field 'chufmc'");
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_open_name, "field 'tv_open_name' and method 'onViewClicked'");
    target.tv_open_name = Utils.castView(view, R.id.tv_open_name, "field 'tv_open_name'", TextView.class);
    tvOpenNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cost, "field 'tv_cost' and method 'onViewClicked'");
    target.tv_cost = Utils.castView(view, R.id.tv_cost, "field 'tv_cost'", TextView.class);
    tvCostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rv_pic0 = Utils.findRequiredViewAsType(source, R.id.rv_pic0, "field 'rv_pic0'", RecyclerView.class);
    target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
    target.cl_zykldz = Utils.findRequiredViewAsType(source, R.id.cl_zykldz, "field 'cl_zykldz'", ConstraintLayout.class);
    target.tv_zykldz_med = Utils.findRequiredViewAsType(source, R.id.tv_zykldz_med, "field 'tv_zykldz_med'", TextView.class);
    target.tv_zykldz_way = Utils.findRequiredViewAsType(source, R.id.tv_zykldz_way, "field 'tv_zykldz_way'", TextView.class);
    target.cl_zyklpz = Utils.findRequiredViewAsType(source, R.id.cl_zyklpz, "field 'cl_zyklpz'", ConstraintLayout.class);
    target.tv_zyklpz_med = Utils.findRequiredViewAsType(source, R.id.tv_zyklpz_med, "field 'tv_zyklpz_med'", TextView.class);
    target.tv_zyklpz_way = Utils.findRequiredViewAsType(source, R.id.tv_zyklpz_way, "field 'tv_zyklpz_way'", TextView.class);
    target.cl_zyyp = Utils.findRequiredViewAsType(source, R.id.cl_zyyp, "field 'cl_zyyp'", ConstraintLayout.class);
    target.tv_zyyp_med = Utils.findRequiredViewAsType(source, R.id.tv_zyyp_med, "field 'tv_zyyp_med'", TextView.class);
    target.tv_zyyp_way = Utils.findRequiredViewAsType(source, R.id.tv_zyyp_way, "field 'tv_zyyp_way'", TextView.class);
    target.cl_zxcy = Utils.findRequiredViewAsType(source, R.id.cl_zxcy, "field 'cl_zxcy'", ConstraintLayout.class);
    target.rv_zxcy = Utils.findRequiredViewAsType(source, R.id.rv_zxcy, "field 'rv_zxcy'", RecyclerView.class);
    target.tv_chufangfeiyong = Utils.findRequiredViewAsType(source, R.id.tv_chufangfeiyong, "field 'tv_chufangfeiyong'", TextView.class);
    target.tv_zongji = Utils.findRequiredViewAsType(source, R.id.tv_zongji, "field 'tv_zongji'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clinic_type, "field 'tv_clinic_type' and method 'onViewClicked'");
    target.tv_clinic_type = Utils.castView(view, R.id.tv_clinic_type, "field 'tv_clinic_type'", TextView.class);
    tvClinicTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_forbid, "field 'fl_forbid' and method 'onViewClicked'");
    target.fl_forbid = Utils.castView(view, R.id.fl_forbid, "field 'fl_forbid'", FrameLayout.class);
    flForbidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onViewClicked'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Compelete, "field 'btn_Compelete' and method 'onViewClicked'");
    target.btn_Compelete = Utils.castView(view, R.id.btn_Compelete, "field 'btn_Compelete'", Button.class);
    btnCompeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_edit_med only gets a click listener and has no fragment field, so tvEditMedView is the
    // only reference kept to it.
    view = Utils.findRequiredView(source, R.id.tv_edit_med, "method 'onViewClicked'");
    tvEditMedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must run once after the constructor, while the views still exist; a second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    OpenPerscriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the state is already marked as unbound even if a
    // later step fails.
    this.target = null;

    // Dropping the fragment's references lets the destroyed view hierarchy be collected while the
    // fragment instance lives on.
    target.et_guomingshi = null;
    target.tv_date = null;
    target.tv_keshi = null;
    target.bingshi = null;
    target.zhenduanmessage = null;
    target.yizhu = null;
    target.s_set_bm = null;
    target.s_set_changyong = null;
    target.s_set_fuzhen = null;
    target.et_cf_name = null;
    target.et_subvisit_time = null;
    target.line_changyongfang = null;
    target.chufmc = null;
    target.ll_content = null;
    target.tv_open_name = null;
    target.tv_cost = null;
    target.rv_pic0 = null;
    target.rv_pic = null;
    target.cl_zykldz = null;
    target.tv_zykldz_med = null;
    target.tv_zykldz_way = null;
    target.cl_zyklpz = null;
    target.tv_zyklpz_med = null;
    target.tv_zyklpz_way = null;
    target.cl_zyyp = null;
    target.tv_zyyp_med = null;
    target.tv_zyyp_way = null;
    target.cl_zxcy = null;
    target.rv_zxcy = null;
    target.tv_chufangfeiyong = null;
    target.tv_zongji = null;
    target.tv_clinic_type = null;
    target.fl_forbid = null;
    target.btn_cancel = null;
    target.btn_Compelete = null;

    // Removing each listener breaks the link from the view back to target, which the anonymous
    // listeners capture. The stored reference is then cleared as well.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvKeshiView.setOnClickListener(null);
    tvKeshiView = null;
    bingshiView.setOnClickListener(null);
    bingshiView = null;
    zhenduanView.setOnClickListener(null);
    zhenduanView = null;
    yizhuView.setOnClickListener(null);
    yizhuView = null;
    tvOpenNameView.setOnClickListener(null);
    tvOpenNameView = null;
    tvCostView.setOnClickListener(null);
    tvCostView = null;
    tvClinicTypeView.setOnClickListener(null);
    tvClinicTypeView = null;
    flForbidView.setOnClickListener(null);
    flForbidView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnCompeleteView.setOnClickListener(null);
    btnCompeleteView = null;
    tvEditMedView.setOnClickListener(null);
    tvEditMedView = null;
  }
}
