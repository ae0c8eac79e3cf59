/*
 * Shows a coupon-center screen with three tabs, each a CouponListFragment built from the
 * launch-time function value and that tab's index. bindUI finds the title, back button, tab strip
 * and pager in the shared tab layout. bindEvent then fills the tab titles, builds one fragment per
 * title and links the tab strip and pager so each follows the other. Back finishes the screen, and
 * onPause and onResume report page end and start to AnalyticsHelper under this screen's name.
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

import alraria.ui.CouponListFragment;

public class AlraRiaCouponCenterActivity extends XActivity implements View.OnClickListener {
    public TextView titleText;
    public LinearLayout backLayout;

    public CommonTabLayout tabLayout;
    public ViewPager viewPager;

    public FragmentListPagerAdapter pagerAdapter;
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Read from the intent in bindEvent and passed unchanged to every tab's fragment; it is 0 when
     * the screen was started without the extra.
     */
    public int function;

    /**
     * The function value travels as the "function" extra. initData reads it back with a default of
     * 0 when it is absent. AlraRiaCouponMyActivity launches this screen with 1.
     */
    public static void launch(Activity activity, int function) {
        Intent intent = new Intent(activity, AlraRiaCouponCenterActivity.class);
        intent.putExtra("function", function);
        activity.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        selectFirstTab();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backLayout = findViewById(R.id.back);
        titleText = findViewById(R.id.tv_title);
        tabLayout = findViewById(R.id.live_sliding_tab);
        viewPager = findViewById(R.id.live_viewpager);
        // The layout is shared with AlraRiaCouponMyActivity, and neither screen uses its search
        // bar.
        findViewById(R.id.ll_search).setVisibility(View.GONE);
    }

    /**
     * Selects tab 0 on the tab strip only; the pager is not told to move here.
     */
    public void selectFirstTab() {
        tabLayout.setCurrentTab(0);
    }

    @Override
    public void onClick(View view) {
        // Passes the click to the applog tracker first. Only the back button has a case, so any
        // other view falls through with no action.
        Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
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
        // Tints the status bar with the screen's green, fits content to the system windows and
        // lets it shift for the keyboard, then returns false.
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
        // Writes to titleText, viewPager, tabLayout and backLayout, so it needs the views that
        // bindUI looked up.
        titleText.setText("领券中心");
        // Tab order fixes each fragment's index: 0 is all coupons, 1 merchant coupons and 2
        // platform coupons.
        tabTitles.add("全部");
        tabTitles.add("商家券");
        tabTitles.add("平台券");
        function = getIntent().getIntExtra("function", 0);
        // With the limit equal to the tab count (3), the pager keeps every tab's fragment alive
        // instead of recreating the ones scrolled away from.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            // Each fragment gets the same function value and its own tab index. For example, when
            // the my-coupons screen opens this one, the platform-coupons tab gets function 1 and
            // index 2.
            fragmentList.add(CouponListFragment.newInstance(function, i));
        }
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
                // A tap on a tab turns the pager to the same index. The page listener below then
                // sets the strip to the index it already shows.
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
                // Keeps the strip in step when the user swipes the pager instead of tapping a tab.
                tabLayout.setCurrentTab(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {}
        });
        // Makes this activity the back button's click handler, so taps reach onClick.
        backLayout.setOnClickListener(this);
    }
}
