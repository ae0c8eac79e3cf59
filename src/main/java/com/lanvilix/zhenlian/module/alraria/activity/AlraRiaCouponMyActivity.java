/*
 * Shows the user's coupons in two tabs, unused and expired, and offers a title-bar link to the
 * coupon center. It uses the same shared tab layout as AlraRiaCouponCenterActivity and follows the
 * same flow. bindUI finds the views and hides the search bar. bindEvent fills the titles, builds
 * one fragment per tab and links the tab strip and pager in both directions. onClick finishes the
 * screen on back and opens the coupon center on the left title text.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;

import app.ui.FragmentListPagerAdapter;
import app.util3.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import alraria.ui.CouponListFragment2;

/**
 * My-coupons screen with two tabs. Each tab is a CouponListFragment2 keyed only by its tab index.
 */
public class AlraRiaCouponMyActivity extends XActivity implements View.OnClickListener {

    public LinearLayout backLayout;
    /**
     * titleLeftText is only looked up in bindUI; bindEvent sets its label and its click handler.
     */
    public TextView titleText,titleLeftText;

    public CommonTabLayout tabLayout;
    public ViewPager viewPager;

    public FragmentListPagerAdapter pagerAdapter;
    private List<String> tabTitles = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        selectFirstTab();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backLayout = findViewById(R.id.back);
        titleText = findViewById(R.id.tv_title);
        titleLeftText = findViewById(R.id.tv_title_left);
        tabLayout = findViewById(R.id.live_sliding_tab);
        viewPager = findViewById(R.id.live_viewpager);
        // Hides the shared layout's search bar, as the coupon-center screen also does.
        findViewById(R.id.ll_search).setVisibility(View.GONE);
    }

    public void selectFirstTab() {
        tabLayout.setCurrentTab(0);
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_title_left:
                // Opens the coupon center with function 1, so every list there is built with
                // function 1. This screen is not finished, so it stays on the back stack beneath
                // the center.
                AlraRiaCouponCenterActivity.launch(activity,1);
                break;
            default:
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, "AlraRiaCouponCenterActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "AlraRiaCouponCenterActivity");
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alraria_tab_common;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Both labels depend on the views that bindUI found.
        titleText.setText("优惠券");
        titleLeftText.setText("去领券中心");

        // Index 0 is the unused list and index 1 the expired list. This order decides the index
        // each fragment receives.
        tabTitles.add("未使用");
        tabTitles.add("已失效");
        // A limit of 2 with two tabs keeps both fragments loaded.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            fragmentList.add(CouponListFragment2.newInstance(i));
        }
        // The adapter receives the title list and the fragment list built from it, and both lists
        // hold two entries.
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), tabTitles, fragmentList);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);

        String[] mTitles = new String[tabTitles.size()];
        tabTitles.toArray(mTitles);

        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            mTabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        tabLayout.setTabData(mTabEntities);
        //设置选中后监听
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager, and the page listener below handles the reverse
                // direction.
                viewPager.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {}
        });
        //监听页面变更
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}
            @Override
            public void onPageSelected(int i) {
                tabLayout.setCurrentTab(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {}
        });
        backLayout.setOnClickListener(this);
        // Both clickable views route to onClick, which tells them apart by id.
        titleLeftText.setOnClickListener(this);
    }
}
