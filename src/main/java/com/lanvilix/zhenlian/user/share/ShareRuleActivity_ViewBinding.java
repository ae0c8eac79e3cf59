/*
 * Binds ShareRuleActivity's title and toolbar fields to views in its layout and routes
 * invite-button clicks to onViewClicked through a debouncing listener. Required lookups fail when
 * a view is missing, so binding must follow inflation of the layout. unbind clears the fields and
 * the listener, and can run only once.
 */
package com.lanvilix.zhenlian.user.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class ShareRuleActivity_ViewBinding implements Unbinder {
  private ShareRuleActivity target;

  private View inviteButton;

  @UiThread
  public ShareRuleActivity_ViewBinding(ShareRuleActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareRuleActivity_ViewBinding(final ShareRuleActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_invite_friends, "method 'onViewClicked'");
    inviteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareRuleActivity target = this.target;
    // target is nulled just below, so a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolBar = null;

    // Removing the listener drops the button's reference to the activity through the anonymous
    // listener.
    inviteButton.setOnClickListener(null);
    inviteButton = null;
  }
}
