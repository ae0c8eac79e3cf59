/*
 * Connects ReceptionDetilAcitivity's view fields to the views in its layout and routes clicks on
 * the delete, refund and collect buttons to onViewClicked. The constructor looks up each id and
 * assigns the result to the matching field. It keeps the three clickable views so that unbind can
 * later detach their listeners and clear every field. unbind may run only once; a second call
 * throws.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class ReceptionDetilAcitivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ReceptionDetilAcitivity target;

  /**
   * These clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewShoukuan;

  private View viewTuikuan;

  private View viewDelete;

  @UiThread
  public ReceptionDetilAcitivity_ViewBinding(ReceptionDetilAcitivity target) {
    // Binds against the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceptionDetilAcitivity_ViewBinding(final ReceptionDetilAcitivity target, View view) {
    this.target = target;

    View clickView;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has another type.
    target.mToolBar = Utils.findRequiredViewAsType(view, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_order = Utils.findRequiredViewAsType(view, R.id.tv_order, "field 'tv_order'", TextView.class);
    target.tv_func = Utils.findRequiredViewAsType(view, R.id.tv_func, "field 'tv_func'", TextView.class);
    target.tv_jianmianjine = Utils.findRequiredViewAsType(view, R.id.tv_jianmianjine, "field 'tv_jianmianjine'", TextView.class);
    target.tv_yifu = Utils.findRequiredViewAsType(view, R.id.tv_yifu, "field 'tv_yifu'", TextView.class);
    target.tv_caozuoren = Utils.findRequiredViewAsType(view, R.id.tv_caozuoren, "field 'tv_caozuoren'", TextView.class);
    target.tv_yingfujine = Utils.findRequiredViewAsType(view, R.id.tv_yingfujine, "field 'tv_yingfujine'", TextView.class);
    target.zongjishu = Utils.findRequiredViewAsType(view, R.id.zongjishu, "field 'zongjishu'", TextView.class);
    target.tv_zongjishu = Utils.findRequiredViewAsType(view, R.id.tv_zongjishu, "field 'tv_zongjishu'", TextView.class);
    target.tv_dingdanshijian = Utils.findRequiredViewAsType(view, R.id.tv_dingdanshijian, "field 'tv_dingdanshijian'", TextView.class);
    target.tv_zhifushijian = Utils.findRequiredViewAsType(view, R.id.tv_zhifushijian, "field 'tv_zhifushijian'", TextView.class);
    target.ll_root = Utils.findRequiredViewAsType(view, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.tv_fujiafeiyong = Utils.findRequiredViewAsType(view, R.id.tv_fujiafeiyong, "field 'tv_fujiafeiyong'", TextView.class);
    // Each button is found once, cast into its field, remembered and given a listener.
    // DebouncingOnClickListener drops rapid repeat clicks before calling onViewClicked, which
    // tells the buttons apart by view id.
    clickView = Utils.findRequiredView(view, R.id.tv_delete, "field 'tv_delete' and method 'onViewClicked'");
    target.tv_delete = Utils.castView(clickView, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    viewDelete = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.tv_tuikuan, "field 'tv_tuikuan' and method 'onViewClicked'");
    target.tv_tuikuan = Utils.castView(clickView, R.id.tv_tuikuan, "field 'tv_tuikuan'", TextView.class);
    viewTuikuan = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.tv_shoukuan, "field 'tv_shoukuan' and method 'onViewClicked'");
    target.tv_shoukuan = Utils.castView(clickView, R.id.tv_shoukuan, "field 'tv_shoukuan'", TextView.class);
    viewShoukuan = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_root_med = Utils.findRequiredViewAsType(view, R.id.ll_root_med, "field 'll_root_med'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceptionDetilAcitivity target = this.target;
    // Guards against a second unbind, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's view references, so any later access to them finds
    // null.
    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_name = null;
    target.tv_order = null;
    target.tv_func = null;
    target.tv_jianmianjine = null;
    target.tv_yifu = null;
    target.tv_caozuoren = null;
    target.tv_yingfujine = null;
    target.zongjishu = null;
    target.tv_zongjishu = null;
    target.tv_dingdanshijian = null;
    target.tv_zhifushijian = null;
    target.ll_root = null;
    target.tv_fujiafeiyong = null;
    target.tv_delete = null;
    target.tv_tuikuan = null;
    target.tv_shoukuan = null;
    target.ll_root_med = null;

    // Listeners are removed from the kept views so they no longer call back into the activity.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewTuikuan.setOnClickListener(null);
    viewTuikuan = null;
    viewShoukuan.setOnClickListener(null);
    viewShoukuan = null;
  }
}
