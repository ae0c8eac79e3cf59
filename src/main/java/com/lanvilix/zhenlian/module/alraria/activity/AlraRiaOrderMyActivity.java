/*
 * Shows the user's orders as five tabbed lists, one StoreOrderListFragment per status title, in a
 * ViewPager paired with a CommonTabLayout. bindEvent builds the titles, fragments, adapter and tab
 * data, and links the pager and tabs so that changing one moves the other. initData then jumps to
 * the tab given by the "function" extra. Only the back button is handled among clicks, and it
 * closes the screen.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import com.flyco.tablayout.CommonTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;

import app.ui.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import alraria.ui.StoreOrderListFragment;

import app.util3.AnalyticsHelper;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 用户-我的订单
 */
public class AlraRiaOrderMyActivity extends XActivity implements View.OnClickListener {
    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentListPagerAdapter pagerAdapter;
    /**
     * Each title's index is both its tab position and the value passed to the matching fragment.
     */
    private List<String> titles = new ArrayList<>();
    public LinearLayout backButton;
    public TextView titleView;
    public TextView titleLeftView;

    /**
     * function is the tab index to open first: 0 for 全部 through 4 for 待评价.
     */
    public static void launchOrderList(Activity activity,int function){
        Intent intent = new Intent(activity, AlraRiaOrderMyActivity.class);
        intent.putExtra("function", function);
        activity.startActivity(intent);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.tv_title);
        titleLeftView = findViewById(R.id.tv_title_left);
        tabLayout = (CommonTabLayout) findViewById(R.id.live_sliding_tab);
        viewPager = (ViewPager) findViewById(R.id.live_viewpager);
        // The shared tab layout's search row is hidden on this screen.
        findViewById(R.id.ll_search).setVisibility(View.GONE);
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        selectInitialTab();
    }

    public void selectInitialTab() {
        // With no extra given, the first tab, 全部, is selected.
        int function = getIntent().getIntExtra("function", 0);
        tabLayout.setCurrentTab(function);
        viewPager.setCurrentItem(function);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alraria_tab_common;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        titleView.setText("我的订单");
        titleLeftView.setText("搜索");
        // The left title is labelled and then hidden at once, so it does not appear.
        titleLeftView.setVisibility(View.GONE);
        titles.add("全部");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("待评价");
        // A limit equal to the title count keeps all five fragments alive while the user swipes.
        viewPager.setOffscreenPageLimit(titles.size());
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            // Fragment i gets the status index i, so 待付款 receives 1.
            StoreOrderListFragment orderListFragment = StoreOrderListFragment.newInstance(i);
            fragments.add(orderListFragment);
        }
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),titles,fragments);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);

        String[] tabs = new String[titles.size()];
        titles.toArray(tabs);

        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            // Tabs carry text only, with both icon ids set to 0.
            mTabEntities.add(new TabEntity(titles.get(i), 0, 0));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) { }
            @Override
            public void onTabSelect(int position) {
                // Moves the pager when a tab is tapped, and the page listener below does the
                // reverse for swipes.
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }
            @Override
            public void onPageSelected(int i) {
                tabLayout.setCurrentTab(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {}
        });
        backButton.setOnClickListener(this);
        titleLeftView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the page record for analytics, and onPause ends it under the same name.
        AnalyticsHelper.pageStartAndResume(context,"AlraRiaOrderMyActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context,"AlraRiaOrderMyActivity");
    }

    @Override
    public boolean onImmersionBar() {
        // Makes the layout fit the system windows, colors the status bar and lets the keyboard
        // resize the layout.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
