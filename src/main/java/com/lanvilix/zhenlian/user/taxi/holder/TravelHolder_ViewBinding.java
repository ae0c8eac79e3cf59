/*
 * Looks up the three driver TextViews by id in source and stores them in TravelHolder's fields;
 * unbind nulls them again and throws on a second call.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class TravelHolder_ViewBinding implements Unbinder {
  private TravelHolder target;

  @UiThread
  public TravelHolder_ViewBinding(TravelHolder target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws, with the quoted description in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the check above reject a repeated unbind.
    this.target = null;

    target.tvName = null;
    target.tvCarNumber = null;
    target.tvCarType = null;
  }
}
