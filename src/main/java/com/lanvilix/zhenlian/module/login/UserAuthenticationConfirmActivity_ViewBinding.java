/*
 * Connects UserAuthenticationConfirmActivity to its layout. The constructor looks up each required
 * view by id, casts it into the matching public field of the activity, and wires every id in
 * CLICK_IDS to onViewClicked through a debouncing listener. The binding keeps the target and the
 * root view until unbind, which detaches the listeners and nulls the fields exactly once. A second
 * unbind call throws.
 */
package com.lanvilix.zhenlian.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

/**
 * Binds the views of UserAuthenticationConfirmActivity's layout into its @BindView fields and
 * sends the clicks of its @OnClick ids to onViewClicked(View).
 */
public class UserAuthenticationConfirmActivity_ViewBinding implements Unbinder {
  /**
   * These are the views whose taps go to onViewClicked. The same array drives both wiring and
   * unwiring, so an id added here is handled in both places. Some ids, such as iv_idcard_front and
   * et_idcard_branch, are also bound as fields.
   */
  private static final int[] CLICK_IDS = {R.id.tv_bank_name, R.id.tv_get_code, R.id.tv_save, R.id.back, R.id.save,
      R.id.iv_idcard_front, R.id.iv_idcard_back, R.id.ll_idcard_branch, R.id.tv_bank_address, R.id.et_idcard_branch,
      R.id.ll_content};

  private UserAuthenticationConfirmActivity target;

  /**
   * The root view is kept so unbind can find the click views again by id.
   */
  private View source;

  @UiThread
  public UserAuthenticationConfirmActivity_ViewBinding(UserAuthenticationConfirmActivity target) {
    // The window's decor view is used as the root, so any id in the activity's content can be
    // resolved.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAuthenticationConfirmActivity_ViewBinding(final UserAuthenticationConfirmActivity target, View source) {
    this.target = target;
    this.source = source;
    // The lookup fails if the id is absent or the view has another type, so the layout and the
    // field types must change together.
    target.iv_idcard_front = Utils.findRequiredViewAsType(source, R.id.iv_idcard_front, "field 'iv_idcard_front'", ImageView.class);
    target.iv_idcard_back = Utils.findRequiredViewAsType(source, R.id.iv_idcard_back, "field 'iv_idcard_back'", ImageView.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.et_idcard_no = Utils.findRequiredViewAsType(source, R.id.et_idcard_no, "field 'et_idcard_no'", EditText.class);
    target.et_idcard_branch = Utils.findRequiredViewAsType(source, R.id.et_idcard_branch, "field 'et_idcard_branch'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_bank_address = Utils.findRequiredViewAsType(source, R.id.tv_bank_address, "field 'tv_bank_address'", TextView.class);
    target.ll_idcard = Utils.findRequiredViewAsType(source, R.id.ll_idcard, "field 'll_idcard'", LinearLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_id_no = Utils.findRequiredViewAsType(source, R.id.et_id_no, "field 'et_id_no'", EditText.class);
    target.et_id_sign_date = Utils.findRequiredViewAsType(source, R.id.et_id_sign_date, "field 'et_id_sign_date'", EditText.class);
    target.et_id_expiry_date = Utils.findRequiredViewAsType(source, R.id.et_id_expiry_date, "field 'et_id_expiry_date'", EditText.class);
    target.et_auth_code = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'et_auth_code'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Each id gets its own listener, which passes the tapped view on so onViewClicked can tell the
    // sources apart. The debouncing base keeps a quick double tap from running the handler twice.
    for (int id : CLICK_IDS) {
      Utils.findRequiredView(source, id, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    UserAuthenticationConfirmActivity target = this.target;
    // target is cleared before any cleanup, so a repeated call always reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // This loop must run before source is nulled, because the views are found again through it.
    for (int id : CLICK_IDS) {
      source.findViewById(id).setOnClickListener(null);
    }
    source = null;
    // The fields are cleared so the activity holds no view references after unbinding; code that
    // touches them afterwards sees null.
    target.iv_idcard_front = null;
    target.iv_idcard_back = null;
    target.tv_bank_name = null;
    target.et_idcard_no = null;
    target.et_idcard_branch = null;
    target.et_phone = null;
    target.tv_bank_address = null;
    target.ll_idcard = null;
    target.et_name = null;
    target.et_id_no = null;
    target.et_id_sign_date = null;
    target.et_id_expiry_date = null;
    target.et_auth_code = null;
    target.recyclerView = null;
  }
}
