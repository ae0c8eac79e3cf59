/*
 * Hosts the cashier's order lists as four tabs over a view pager, with one ReceptionFragment per
 * tab. init() fills titles, builds a fragment and a tab entry for each index, then links the tab
 * bar and the pager in both directions so either one drives the other. The tab index is passed to
 * ReceptionFragment.newInstance, so the order of titles decides what each page receives.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.working.widget.ReceptionFragment;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import app.ui.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名称: ReceptionAcitivity
 * @类描述: 收银订单：每个标签页是一个 ReceptionFragment，标签序号即其 function（0 待收款、1 已收款、2 欠款、3 已退款）
 */
public class ReceptionAcitivity extends BaseActivity {
    /**
     * The order here is the tab order and the index that each fragment receives; the pager adapter
     * uses the same list for its titles.
     */
    private List<String> titles = new ArrayList<String>();
    public FragmentListPagerAdapter pagerAdapter;
    public AutoToolbar mToolBar;
    public TextView mTvTitle;
    public CommonTabLayout liveSlidingTab;
    public BaseViewPager liveViewpager;

    @Override
    public Toolbar getToolbar() {
        return findViewById(R.id.tool_bar);
    }

    @Override
    public int getView() {
        return R.layout.activity_reception;
    }

    @Override
    public void init() {
        mToolBar = findViewById(R.id.tool_bar);
        mTvTitle = findViewById(R.id.tv_title);
        liveSlidingTab = findViewById(R.id.live_sliding_tab);
        liveViewpager = findViewById(R.id.live_viewpager);
        mTvTitle.setText("收银");
        titles.add("待收款");
        titles.add("已收款");
        titles.add("欠款");
        titles.add("已退款");
        // A limit equal to the tab count, 4 here, keeps every fragment in memory, so switching
        // tabs does not rebuild a page.
        liveViewpager.setOffscreenPageLimit(titles.size());
        List<Fragment> fragments = new ArrayList<Fragment>();
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(ReceptionFragment.newInstance(i));
            // TabEntity takes the title and two zero icon values, so the tabs show text only.
            tabEntities.add(new TabEntity(titles.get(i), 0, 0));
        }
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), titles, fragments);
        liveViewpager.setAdapter(pagerAdapter);
        liveSlidingTab.setTabData(tabEntities);
        // Tapping a tab moves the pager; tapping the tab that is already selected does nothing.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // The reverse link: swiping the pager updates the selected tab, so the two stay in step.
        liveViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                liveSlidingTab.setCurrentTab(position);
            }
        });
        // Starts on the first tab, which matches the pager's first page.
        liveSlidingTab.setCurrentTab(0);
    }
}
