/*
 * Shows a screen of order lists split into status tabs, each page an OrderListFragment, with a
 * CommonTabLayout kept in step with a ViewPager. bindEvent builds the titles, pages and tab data,
 * and loadDefaultTab, run from initData, selects the 待付款 tab. That tab's index depends on
 * UserManager's isPharmacy, because the flag inserts an extra 待录药 tab at index 1. A badge on the
 * same tab is shown or hidden from the count carried by EventBus events of code 557.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import user.UserManager;

import com.bytedance.applog.tracker.Tracker;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.ui.FragmentListPagerAdapter;

import app.prescription.ui.OrderListFragment;
import app.util3.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import lib.itkr.comm.mvp.XActivity;

public class DeliverOrderActivity extends XActivity implements View.OnClickListener {

    public FragmentListPagerAdapter pagerAdapter;

    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Filled once in bindEvent; its order fixes every tab and page index.
     */
    private List<String> tabTitles = new ArrayList<>();
    public LinearLayout backView;
    public TextView titleView;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        backView = findViewById(R.id.back);
        titleView = findViewById(R.id.tv_title);
        tabLayout = findViewById(R.id.live_sliding_tab);
        viewPager = findViewById(R.id.live_viewpager);
        titleView.setText("接诊订单");
    }

    /**
     * Selects the 待付款 tab. With isPharmacy the titles run 全部, 待录药, 待付款, so it sits at 2; otherwise
     * it sits at 1. Needs the tab data and pager adapter from bindEvent to be in place first.
     */
    public void loadDefaultTab() {
        // 默认显示代付款
        if (UserManager.getInstance().isPharmacy()) {
            tabLayout.setCurrentTab(2);
            viewPager.setCurrentItem(2);
        } else {
            tabLayout.setCurrentTab(1);
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Tab order is fixed, and each fragment gets its position as its index, so the same index
        // means a different state depending on isPharmacy.
        tabTitles.add("全部");
        if (UserManager.getInstance().isPharmacy()) {
            tabTitles.add("待录药");
        }
        tabTitles.add("待付款");
        tabTitles.add("待发货");
        tabTitles.add("待收货");
        tabTitles.add("已完成");

        // Keeps every page alive (5 pages, or 6 for pharmacy), so switching tabs does not recreate
        // the fragments.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        List<Fragment> fragments = new ArrayList<>();
        int index = 0;
        for (String title : tabTitles) {
            fragments.add(OrderListFragment.newInstance(index));
            index++;
        }
        // The adapter gets titles and fragments as parallel lists in the same order.
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);

        ArrayList<CustomTabEntity> entitys = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            entitys.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        // Tab entries mirror tabTitles one to one, so tab positions match pager positions.
        tabLayout.setTabData(entitys);

        // The two listeners below sync tab and pager both ways: a tap moves the pager, and a swipe
        // moves the tab indicator.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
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

        backView.setOnClickListener(this);

        // Starts with the 待付款 badge hidden, since a count of 0 hides it.
        if (UserManager.getInstance().isPharmacy()){
            updateTabBadge(2, 0);
        }else {
            updateTabBadge(1, 0);
        }
    }

    /**
     * index must be a tab position. count only decides visibility; showMsg always gets 0 rather
     * than the count.
     */
    public void updateTabBadge(final int index, int count) {
        // 数量小于1时隐藏角标，否则显示角标
        if (count < 1)
            tabLayout.hideMsg(index);
        else
            tabLayout.showMsg(index, 0);
    }

    @Override
    public void initData(Bundle state) {
        loadDefaultTab();
    }

    @Override
    public Object createPresenter() {
        return null;
    }
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name given to analytics must match the one in onPause so start and end pair up.
        AnalyticsHelper.pageStartAndResume(context, "DeliverOrderActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, "DeliverOrderActivity");
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_personal;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                case 557:
                    if (UserManager.getInstance().isPharmacy()){
                        updateTabBadge(2, eventCenter.getEventPosition());
                    }else {
                        updateTabBadge(1, eventCenter.getEventPosition());
                    }
                    break;
            }
        }
    }
    @Override
    public void onClick(View v) {

        // Reports the click to the analytics tracker before dispatching; only the back view is
        // registered, and it closes the screen.
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
        }
    }
}
