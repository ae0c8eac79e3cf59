/*
 * Binds ten views of LiveFirstFragment's layout into its fields by id, covering refresh layout,
 * root, two banners and their card, three lists, tab bar and pager. The binding has no click
 * handlers, so unbind only nulls the fields and throws if it runs a second time.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

public class LiveFirstFragment_ViewBinding implements Unbinder {
  private LiveFirstFragment target;

  public LiveFirstFragment_ViewBinding(LiveFirstFragment target, View source) {
    this.target = target;

    // Each lookup fails when its id is missing, so every listed view must be present in the
    // fragment's layout.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    // The recommed_banner view goes into mBanner_no, while banner goes into mBanner_cv.
    target.mBanner_no = Utils.findRequiredViewAsType(source, R.id.recommed_banner, "field 'mBanner_no'", BGABanner.class);
    target.mBanner_cv = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner_cv'", BGABanner.class);
    target.cv_banner = Utils.findRequiredViewAsType(source, R.id.cv_banner, "field 'cv_banner'", CardView.class);
    target.rv_type_tab = Utils.findRequiredViewAsType(source, R.id.rv_type_tab, "field 'rv_type_tab'", RecyclerView.class);
    target.rv_type_one = Utils.findRequiredViewAsType(source, R.id.rv_type_one, "field 'rv_type_one'", RecyclerView.class);
    target.rv_type_two = Utils.findRequiredViewAsType(source, R.id.rv_type_two, "field 'rv_type_two'", RecyclerView.class);
    target.stl_title = Utils.findRequiredViewAsType(source, R.id.stl_title, "field 'stl_title'", SlidingTabLayout.class);
    target.bvp_line = Utils.findRequiredViewAsType(source, R.id.bvp_line, "field 'bvp_line'", BaseViewPager.class);
  }

  @Override
  public void unbind() {
    LiveFirstFragment target = this.target;
    // The target is cleared before the fields, so repeating unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.ll_root = null;
    target.mBanner_no = null;
    target.mBanner_cv = null;
    target.cv_banner = null;
    target.rv_type_tab = null;
    target.rv_type_one = null;
    target.rv_type_two = null;
    target.stl_title = null;
    target.bvp_line = null;
  }
}
