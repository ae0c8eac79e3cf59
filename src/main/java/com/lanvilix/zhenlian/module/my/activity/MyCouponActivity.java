/*
 * Shows the user's coupons as three tabbed pages (未使用, 已使用, 已过期), each a CouponListFragment in a
 * ViewPager kept in step with a CommonTabLayout. bindUI finds the views, and bindEvent fills the
 * titles, fragments, adapter and tab data, then links the two widgets through listeners. initData
 * selects the first tab. The back button closes the screen, the left title text opens the coupon
 * center, and page start and end are reported to analytics on resume and pause.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.popup2.CouponListFragment;
import app.ui.FragmentListPagerAdapter;
import app.util3.AnalyticsHelper;

import com.bytedance.applog.tracker.Tracker;
import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaCouponCenterActivity;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class MyCouponActivity extends XActivity implements View.OnClickListener {
    public LinearLayout backView;
    public TextView titleView;
    public TextView leftTitleView;
    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentListPagerAdapter pagerAdapter;
    /**
     * Tab labels. bindEvent appends to this list without clearing it, so it holds exactly one set
     * of three labels only if bindEvent runs once per instance.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // Reuses a layout that also carries a search row, which bindUI hides.
        return R.layout.activity_shop_my_order;
    }

    @Override
    public Object createPresenter() {
        // No presenter; all of this screen's work happens in the activity itself.
        return null;
    }

    @Override
    public void initData(Bundle bundle) {
        selectFirstTab();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backView = findViewById(R.id.back);
        titleView = findViewById(R.id.tv_title);
        leftTitleView = findViewById(R.id.tv_title_left);
        tabLayout = findViewById(R.id.live_sliding_tab);
        viewPager = findViewById(R.id.live_viewpager);
        findViewById(R.id.ll_search).setVisibility(View.GONE);
    }

    /**
     * Reads tabLayout, which bindUI assigns, so this must run after bindUI or it fails on a null
     * field.
     */
    public void selectFirstTab() {
        tabLayout.setCurrentTab(0);
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the tracker before handling it. Ids other than the two cases below
        // fall through with no effect.
        Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_title_left:
                AlraRiaCouponCenterActivity.launch(activity, 0);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed in onResume so that start and end events pair
        // up.
        AnalyticsHelper.pageEndAndPause(context, "MyCouponActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "MyCouponActivity");
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        titleView.setText("我的卡券");
        leftTitleView.setText("去领券中心");
        titles.add("未使用");
        titles.add("已使用");
        titles.add("已过期");
        // With three pages, a limit of 3 keeps every coupon fragment alive, so switching tabs does
        // not rebuild its list.
        viewPager.setOffscreenPageLimit(titles.size());
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            // Each fragment gets its tab's index, so page i lines up with titles.get(i).
            fragments.add(CouponListFragment.newInstance(i));
        }
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), titles, fragments);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        String[] mTitles = new String[titles.size()];
        mTitles = titles.toArray(mTitles);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            // Text-only tab entries are built from the same titles list, so tab i maps to page i.
            mTabEntities.add(new TabEntity(titles.get(i), 0, 0));
        }
        tabLayout.setTabData(mTabEntities);
        // The two listeners keep tabs and pages in sync: tapping a tab moves the pager, and
        // swiping the pager highlights the matching tab.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Both clicks are routed to this activity's onClick, which dispatches on the view id.
        backView.setOnClickListener(this);
        leftTitleView.setOnClickListener(this);
    }

}
