/*
 * Wires the add-course fragment's layout to its fields and its click handler. The constructor
 * looks up each required view in the source, casts it into the matching field on the target, and
 * routes clicks on eight views to the single onViewClicked method through debouncing listeners.
 * Views that carry only a click are kept in this class's own fields so that unbind can detach
 * them. unbind may run once: afterwards the fragment's view fields are null and those eight views
 * hold no listeners, and a second call throws.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class AddCourseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private AddCourseFragment target;

  /**
   * Each view field below keeps a clicked view so unbind can clear its listener, and some of them
   * have no matching field on the target.
   */
  private View viewTvAge;

  private View viewTvDoctor;

  private View viewTvCheck;

  private View viewIvAddPatient;

  private View viewBack;

  private View viewLlAddPro;

  private View viewLlAddProCombo;

  private View viewTvSave;

  @UiThread
  public AddCourseFragment_ViewBinding(final AddCourseFragment target, View source) {
    this.target = target;

    // Reused holder for each clickable view between its lookup, its cast and its listener setup.
    View view;
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_note = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'et_note'", EditText.class);
    // Clickable views are found untyped first and then cast, so the same instance is stored in the
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_age, "field 'tv_age' and method 'onViewClicked'");
    target.tv_age = Utils.castView(view, R.id.tv_age, "field 'tv_age'", TextView.class);
    viewTvAge = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_doctor, "field 'tv_doctor' and method 'onViewClicked'");
    target.tv_doctor = Utils.castView(view, R.id.tv_doctor, "field 'tv_doctor'", TextView.class);
    viewTvDoctor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClicked'");
    target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    viewTvCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.rb_yes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rb_yes'", RadioButton.class);
    target.rb_no = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rb_no'", RadioButton.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.iv_phone_line = Utils.findRequiredViewAsType(source, R.id.iv_phone_line, "field 'iv_phone_line'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_patient, "field 'ivAddPatient' and method 'onViewClicked'");
    target.ivAddPatient = Utils.castView(view, R.id.iv_add_patient, "field 'ivAddPatient'", ImageView.class);
    viewIvAddPatient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views bind only a click with no target field, so they are referenced only from
    // this class.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_pro, "method 'onViewClicked'");
    viewLlAddPro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_pro_combo, "method 'onViewClicked'");
    viewLlAddProCombo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    viewTvSave = view;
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
    // Read into a local before the field is cleared, so the checks and resets below still reach
    // the fragment.
    AddCourseFragment target = this.target;
    // A second unbind finds target already null and fails fast instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields releases the view tree while the fragment object lives
    // on.
    target.rl_title = null;
    target.et_name = null;
    target.et_phone = null;
    target.et_note = null;
    target.tv_age = null;
    target.tv_doctor = null;
    target.tv_price = null;
    target.tv_check = null;
    target.radio_group = null;
    target.rb_yes = null;
    target.rb_no = null;
    target.rv_content = null;
    target.ll_phone = null;
    target.iv_phone_line = null;
    target.ivAddPatient = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the fragment.
    viewTvAge.setOnClickListener(null);
    viewTvAge = null;
    viewTvDoctor.setOnClickListener(null);
    viewTvDoctor = null;
    viewTvCheck.setOnClickListener(null);
    viewTvCheck = null;
    viewIvAddPatient.setOnClickListener(null);
    viewIvAddPatient = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLlAddPro.setOnClickListener(null);
    viewLlAddPro = null;
    viewLlAddProCombo.setOnClickListener(null);
    viewLlAddProCombo = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
