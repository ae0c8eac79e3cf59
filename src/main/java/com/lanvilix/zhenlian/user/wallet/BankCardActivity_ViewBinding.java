/*
 * Fills BankCardActivity's title, toolbar and list fields from a root view, by default the
 * window's decor view, and nulls them again on unbind, which throws if called a second time.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class BankCardActivity_ViewBinding implements Unbinder {
  private BankCardActivity target;

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view is not of the given class, naming the
    // field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.bank_card, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.tvTitle = null;
    target.toolBar = null;
    target.recycle = null;
  }
}
