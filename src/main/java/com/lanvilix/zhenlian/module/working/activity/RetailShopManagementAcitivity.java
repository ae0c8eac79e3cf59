/*
 * Builds a three-page store-management screen: a tab strip above a view pager that shows a store
 * list, financial statistics and data statistics. init comes from BaseActivity and calls initView.
 * initView fills titles, fragments and tab entries in the same order, so index i means the same
 * page in each. The tab listener moves the pager, and the pager listener moves the tab, keeping
 * the two in step. onResume and onPause report page start and end to AnalyticsHelper under the
 * class's canonical name.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.working.widget.RetailShopDataStatisticsFragment;
import com.lanvilix.zhenlian.module.working.widget.RetailShopFinancialStatisticsFragment;
import com.lanvilix.zhenlian.module.working.widget.RetailShopListFragment;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import app.ui.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util3.AnalyticsHelper;

public class RetailShopManagementAcitivity extends BaseActivity {

   @BindView(R.id.tool_bar)
   public AutoToolbar mToolBar;
   @BindView(R.id.tv_title)
   public TextView mTvTitle;
   @BindView(R.id.live_sliding_tab)
   public CommonTabLayout liveSlidingTab;

   @BindView(R.id.live_viewpager)
   public BaseViewPager liveViewpager;
   /**
    * Page titles, in the same order as fragmentList and the tab entities built from them.
    */
   private List<String> titles = new ArrayList<>();
   public FragmentListPagerAdapter pagerAdapter;

   @Override
   public int getView() {
      return R.layout.activity_reception;
   }

   private void initView() {
      mTvTitle.setText("门店管理");
      titles.add("门店列表");
      titles.add("财务统计");
      titles.add("数据统计");



      // The limit equals the page count (3), so once created, all three fragments stay attached
      // when they are off screen instead of being destroyed.
      liveViewpager.setOffscreenPageLimit(titles.size());
      liveViewpager.setCanScroll(false);

      List<Fragment> fragmentList = new ArrayList<>();
      fragmentList.add(new RetailShopListFragment());
      fragmentList.add(new RetailShopFinancialStatisticsFragment());
      fragmentList.add(new RetailShopDataStatisticsFragment());

      // The adapter pairs titles and fragments by position, so both lists must hold the same count
      // in the same order.
      pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), titles, fragmentList);
      pagerAdapter.notifyDataSetChanged();

      liveViewpager.setAdapter(pagerAdapter);

      ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
      // One tab entity per title, so the number of tabs follows titles.size().
      for (int i = 0; i < titles.size(); i++) {
         mTabEntities.add(new TabEntity(titles.get(i), 0, 0));
      }

      liveSlidingTab.setTabData(mTabEntities);
      liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
         @Override
         public void onTabSelect(int i) {
            // A tab tap drives the pager; onPageSelected below then sends the same index back to
            // the tab strip.
            liveViewpager.setCurrentItem(i);
         }

         @Override
         public void onTabReselect(int i) {

         }
      });

      liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

         }

         @Override
         public void onPageSelected(int position) {
            // Keeps the highlighted tab in step whenever the page changes, including changes not
            // started by a tab tap.
            liveSlidingTab.setCurrentTab(position);
         }

         @Override
         public void onPageScrollStateChanged(int state) {

         }
      });
      // Starts on the first tab, the store list, matching the pager's default item 0.
      liveSlidingTab.setCurrentTab(0);

   }
   @Override
   public Toolbar getToolbar() {
      return mToolBar;
   }
   @Override
   public void init() {
      initView();
   }
   @Override
   public void onPause() {
      super.onPause();
      // Paired with the pageStart call in onResume and uses the same key, so the analytics page
      // span opens and closes under one name.
      AnalyticsHelper.pageEndAndPause(mContext, RetailShopManagementAcitivity.class.getCanonicalName());
   }
   @Override
   public void onResume() {
      super.onResume();
      AnalyticsHelper.pageStartAndResume(mContext, RetailShopManagementAcitivity.class.getCanonicalName());
   }
   public void onViewClicked(View view) {
      switch (view.getId()) { }
   }
}
