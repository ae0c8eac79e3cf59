/*
 * Binds the nine widgets of the address edit screen into the activity's public fields by id. Each
 * lookup fails with a message naming the field if the view is missing or has the wrong type.
 * unbind nulls the same fields and the stored target, so a second call throws. The activity must
 * not use these fields after unbind.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class OrderInfoAddressAddActivity_ViewBinding implements Unbinder {
  private OrderInfoAddressAddActivity target;

  @UiThread
  public OrderInfoAddressAddActivity_ViewBinding(OrderInfoAddressAddActivity target) {
    // With no explicit source, the window's decor view is searched, so every id must exist
    // somewhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInfoAddressAddActivity_ViewBinding(OrderInfoAddressAddActivity target, View source) {
    this.target = target;

    // The string names the field so that a failed lookup reports which binding broke.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_org_name = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tv_org_name'", TextView.class);
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    target.et_user_phone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'et_user_phone'", EditText.class);
    target.tv_user_address = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tv_user_address'", TextView.class);
    target.et_user_address_detail = Utils.findRequiredViewAsType(source, R.id.et_user_address_detail, "field 'et_user_address_detail'", EditText.class);
    target.et_address_original = Utils.findRequiredViewAsType(source, R.id.et_address_original, "field 'et_address_original'", EditText.class);
    target.s_address = Utils.findRequiredViewAsType(source, R.id.s_address, "field 's_address'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInfoAddressAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind sees null and throws.
    this.target = null;

    // Nulls exactly the fields bound in the constructor; a new binding must be added in both
    // places.
    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_org_name = null;
    target.et_user_name = null;
    target.et_user_phone = null;
    target.tv_user_address = null;
    target.et_user_address_detail = null;
    target.et_address_original = null;
    target.s_address = null;
  }
}
