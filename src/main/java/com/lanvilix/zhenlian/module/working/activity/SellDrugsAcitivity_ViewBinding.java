/*
 * Looks up the toolbar, title, add-patient row, patient-name text and VIP-card text in the given
 * root view and stores them in the SellDrugsAcitivity fields. Clicks on the patient name and on
 * the add-patient icon both go to the activity's onViewClicked. unbind reverses this: it nulls the
 * activity fields and removes both click listeners. The two clickable views are also kept here,
 * because unbind still needs them after the activity's own references have been cleared.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class SellDrugsAcitivity_ViewBinding implements Unbinder {
  private SellDrugsAcitivity target;

  /**
   * Kept so unbind can remove the click listener after target.tv_patient_name, which points to the
   * same view, has been set to null.
   */
  private View patientNameView;

  private View addPatientView;

  @UiThread
  public SellDrugsAcitivity_ViewBinding(SellDrugsAcitivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellDrugsAcitivity_ViewBinding(final SellDrugsAcitivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.ll_add_patient = Utils.findRequiredViewAsType(source, R.id.ll_add_patient, "field 'll_add_patient'", LinearLayout.class);
    // One lookup serves both the field and the click handler; the description names both so that a
    // missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_patient_name, "field 'tv_patient_name' and method 'onViewClicked'");
    target.tv_patient_name = Utils.castView(view, R.id.tv_patient_name, "field 'tv_patient_name'", TextView.class);
    patientNameView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so a double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_vip_card = Utils.findRequiredViewAsType(source, R.id.tv_vip_card, "field 'tv_vip_card'", TextView.class);
    // iv_add_patient has no field in the activity; addPatientView is its only stored reference.
    view = Utils.findRequiredView(source, R.id.iv_add_patient, "method 'onViewClicked'");
    addPatientView = view;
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
    SellDrugsAcitivity target = this.target;
    // A second call to unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.ll_add_patient = null;
    target.tv_patient_name = null;
    target.tv_vip_card = null;

    // Clearing the listeners drops the anonymous listeners' reference to the activity, so the
    // views no longer keep it alive.
    patientNameView.setOnClickListener(null);
    patientNameView = null;
    addPatientView.setOnClickListener(null);
    addPatientView = null;
  }
}
