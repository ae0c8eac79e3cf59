/*
 * Connects UserAuthenticationInfoActivity to its layout: the constructor finds each view by id
 * under a root view, stores typed references in the activity's fields, and sends clicks on
 * thirteen views to one onViewClick(View) handler, which must tell them apart by view id. The
 * binding keeps its own reference to each clickable view so that unbind() can remove those
 * listeners later. Binding happens once, in the constructor, on the UI thread. unbind() may then
 * be called only once; after it, the activity's view fields are null and the listeners are gone.
 */
package com.lanvilix.zhenlian.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class UserAuthenticationInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets this to null and uses that null to detect a second call.
   */
  private UserAuthenticationInfoActivity target;

  /**
   * The clickable views are kept only so unbind() can clear their listeners. The last three (back,
   * tv_save, save) have no matching field on the activity.
   */
  private View ivIdView;

  private View ivIdcardMoreView;

  private View ivIdcardView;

  private View ivIdcardFrontView;

  private View ivIdcardBackView;

  private View tvIdTypeView;

  private View tvAddressView;

  private View tvKeshiView;

  private View tvJobTitleView;

  private View tvAgreementView;

  private View backView;

  private View tvSaveView;

  private View saveView;

  /**
   * Uses the window's decor view as the search root, so every id may sit anywhere in the
   * activity's window. Call this after the content view is set, or the lookups fail.
   */
  @UiThread
  public UserAuthenticationInfoActivity_ViewBinding(UserAuthenticationInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView throws if the id is not under source, with the quoted field or method
   * text in the error message. A layout missing any of these ids therefore fails here, not later
   * as a null field.
   */
  @UiThread
  public UserAuthenticationInfoActivity_ViewBinding(final UserAuthenticationInfoActivity target,
      View source) {
    this.target = target;

    // One variable is reused for every lookup. Each block finds the view, casts it to the field's
    // declared type (castView fails on a mismatch), keeps it for unbind and attaches a debounced
    // click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_id, "field 'iv_id' and method 'onViewClick'");
    target.iv_id = Utils.castView(view, R.id.iv_id, "field 'iv_id'", ImageView.class);
    ivIdView = view;
    // Every listener passes the clicked view to the same onViewClick, so the activity must
    // dispatch on v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_more, "field 'iv_idcard_more' and method 'onViewClick'");
    target.iv_idcard_more = Utils.castView(view, R.id.iv_idcard_more, "field 'iv_idcard_more'", ImageView.class);
    ivIdcardMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard, "field 'iv_idcard' and method 'onViewClick'");
    target.iv_idcard = Utils.castView(view, R.id.iv_idcard, "field 'iv_idcard'", ImageView.class);
    ivIdcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_front, "field 'iv_idcard_front' and method 'onViewClick'");
    target.iv_idcard_front = Utils.castView(view, R.id.iv_idcard_front, "field 'iv_idcard_front'", ImageView.class);
    ivIdcardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_back, "field 'iv_idcard_back' and method 'onViewClick'");
    target.iv_idcard_back = Utils.castView(view, R.id.iv_idcard_back, "field 'iv_idcard_back'", ImageView.class);
    ivIdcardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_id_type, "field 'tv_id_type' and method 'onViewClick'");
    target.tv_id_type = Utils.castView(view, R.id.tv_id_type, "field 'tv_id_type'", TextView.class);
    tvIdTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onViewClick'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // et_org_name and et_pre_introduction get a field but no click listener, so they have no
    // listener cleanup in unbind().
    target.et_org_name = Utils.findRequiredViewAsType(source, R.id.et_org_name, "field 'et_org_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_keshi, "field 'tv_keshi' and method 'onViewClick'");
    target.tv_keshi = Utils.castView(view, R.id.tv_keshi, "field 'tv_keshi'", TextView.class);
    tvKeshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_job_title, "field 'tv_job_title' and method 'onViewClick'");
    target.tv_job_title = Utils.castView(view, R.id.tv_job_title, "field 'tv_job_title'", TextView.class);
    tvJobTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onViewClick'");
    target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.et_pre_introduction = Utils.findRequiredViewAsType(source, R.id.et_pre_introduction, "field 'et_pre_introduction'", EditText.class);
    // back, tv_save and save are wired for clicks only; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClick'");
    saveView = view;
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
    // The field is copied to a local before the null check. A second unbind() then throws
    // IllegalStateException instead of passing silently.
    UserAuthenticationInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the views of its layout.
    target.iv_id = null;
    target.iv_idcard_more = null;
    target.iv_idcard = null;
    target.iv_idcard_front = null;
    target.iv_idcard_back = null;
    target.tv_id_type = null;
    target.tv_address = null;
    target.et_org_name = null;
    target.tv_keshi = null;
    target.tv_job_title = null;
    target.tv_agreement = null;
    target.et_pre_introduction = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners hold the
    // activity as target and would otherwise keep it reachable from the views.
    ivIdView.setOnClickListener(null);
    ivIdView = null;
    ivIdcardMoreView.setOnClickListener(null);
    ivIdcardMoreView = null;
    ivIdcardView.setOnClickListener(null);
    ivIdcardView = null;
    ivIdcardFrontView.setOnClickListener(null);
    ivIdcardFrontView = null;
    ivIdcardBackView.setOnClickListener(null);
    ivIdcardBackView = null;
    tvIdTypeView.setOnClickListener(null);
    tvIdTypeView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvKeshiView.setOnClickListener(null);
    tvKeshiView = null;
    tvJobTitleView.setOnClickListener(null);
    tvJobTitleView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
