/*
 * Binds CardAddActivity's title, toolbar and two input fields from a root view, by default the
 * decor view, and sends clicks on the add_card view to onViewClicked(). unbind clears those fields
 * and the listener, and throws if the binding was already cleared.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class CardAddActivity_ViewBinding implements Unbinder {
  private CardAddActivity target;

  private View addCardView;

  @UiThread
  public CardAddActivity_ViewBinding(CardAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardAddActivity_ViewBinding(final CardAddActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
    View view;
    // add_card has no field on the activity; it is looked up only to attach the click handler, and
    // addCardView keeps it so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.add_card, "method 'onViewClicked'");
    addCardView = view;
    // The debouncing listener ignores a tap that comes before clicking is re-enabled after the
    // previous one, which limits double submits of the same card.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolBar = null;
    target.etName = null;
    target.etCard = null;

    // Detaching the listener stops the view from holding the activity through the anonymous
    // listener.
    addCardView.setOnClickListener(null);
    addCardView = null;
  }
}
