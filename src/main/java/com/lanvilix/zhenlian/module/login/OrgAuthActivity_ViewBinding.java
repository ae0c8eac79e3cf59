/*
 * Looks up ten views of OrgAuthActivity's layout by id and stores them in the activity's fields.
 * No click listeners are attached, so unbind only nulls those fields and marks the binding
 * cleared.
 */
package com.lanvilix.zhenlian.module.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

public class OrgAuthActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind call finds null and throws.
   */
  private OrgAuthActivity target;

  @UiThread
  public OrgAuthActivity_ViewBinding(OrgAuthActivity target) {
    // Searches the window's decor view, which holds the layout only after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrgAuthActivity_ViewBinding(OrgAuthActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the named class. The layout must
    // therefore provide all ten views, including a BaseViewPager at bvp_content and a RecyclerView
    // at rv_star.
    target.ll_org_auth_step = Utils.findRequiredViewAsType(source, R.id.ll_org_auth_step, "field 'll_org_auth_step'", LinearLayout.class);
    target.ll_org_auth_success = Utils.findRequiredViewAsType(source, R.id.ll_org_auth_success, "field 'll_org_auth_success'", LinearLayout.class);
    target.bvp_content = Utils.findRequiredViewAsType(source, R.id.bvp_content, "field 'bvp_content'", BaseViewPager.class);
    target.rv_star = Utils.findRequiredViewAsType(source, R.id.rv_star, "field 'rv_star'", RecyclerView.class);
    target.tv_next_step = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tv_next_step'", TextView.class);
    // rl_identification is checked as a LinearLayout, so the view under that id must be one,
    // whatever its name prefix suggests.
    target.rl_identification = Utils.findRequiredViewAsType(source, R.id.rl_identification, "field 'rl_identification'", LinearLayout.class);
    target.disconnect_text = Utils.findRequiredViewAsType(source, R.id.disconnect_text, "field 'disconnect_text'", TextView.class);
    // v_bottom is taken as a plain View, with no type check.
    target.v_bottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'v_bottom'");
    target.ll_logo_bg = Utils.findRequiredViewAsType(source, R.id.ll_logo_bg, "field 'll_logo_bg'", LinearLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the view tree once the binding
    // is cleared.
    target.ll_org_auth_step = null;
    target.ll_org_auth_success = null;
    target.bvp_content = null;
    target.rv_star = null;
    target.tv_next_step = null;
    target.rl_identification = null;
    target.disconnect_text = null;
    target.v_bottom = null;
    target.ll_logo_bg = null;
    target.iv_logo = null;
  }
}
