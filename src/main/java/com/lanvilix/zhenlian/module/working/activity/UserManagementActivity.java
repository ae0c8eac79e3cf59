/*
 * Hosts two tabs, users and roles, each shown by a fragment in a ViewPager, with a CommonTabLayout
 * kept in step with the pager in both directions. The left title button, labelled "添加", opens an
 * add screen for the current tab: EditUserActivity on tab 0, and AddPermissionsActivity on any
 * other tab. Page time is reported to AnalyticsHelper under one page name, starting on resume and
 * ending on pause.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.FragmentListPagerAdapter;
import app.util3.AnalyticsHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.working.widget.RoleFragment;
import com.lanvilix.zhenlian.module.working.widget.UserFragment;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户权限
 */
public class UserManagementActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title_left)
    public TextView tv_title_left;
    @BindView(R.id.live_sliding_tab)
    public CommonTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    public ViewPager liveViewpager;
    /**
     * initView appends to this list without clearing it, so each call adds two more titles.
     */
    private List<String> tabTitles = new ArrayList<>();
    public FragmentListPagerAdapter pagerAdapter;

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        initView();
    }

    @OnClick(R.id.tv_title_left)
    public void onViewClicked(View v) {
        if (v.getId() == R.id.tv_title_left) {
            // Tab indexes follow the order in which the fragments are added in initView, so index
            // 0 is UserFragment and anything else means the role tab.
            if (liveSlidingTab.getCurrentTab() == 0) {   //用户
                startActivity(EditUserActivity.class);
            }else {
                AddPermissionsActivity.start(mActivity, true, null);
            }
        }
    }

    public void initView() {
        mTvTitle.setText("用户权限");
        tv_title_left.setText("添加");
        tabTitles.add("用户");
        tabTitles.add("角色");
        // A limit equal to the tab count (2) keeps both fragments alive while the user switches
        // tabs, so neither is rebuilt.
        liveViewpager.setOffscreenPageLimit(tabTitles.size());
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new UserFragment());
        fragmentList.add(new RoleFragment());
        // The titles and fragments must have the same length and order, because index i in both
        // lists is tab i.
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), tabTitles, fragmentList);
        pagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(pagerAdapter);

        //初始化选项卡
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Builds one tab entry per title, so the tab strip matches the pager's pages one to one.
        for (int i = 0; i < tabTitles.size(); ++i) {
            tabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(tabEntities);
        // Picking a tab moves the pager, and the page listener below moves the tab, so a swipe and
        // a tap leave both showing the same page.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }
        });
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                liveSlidingTab.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on tab 0, matching the pager's first page, so the add button opens user editing
        // until another tab is chosen.
        liveSlidingTab.setCurrentTab(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the page-start call in onResume under the same name, so every visible stretch
        // is reported as one interval.
        AnalyticsHelper.pageEndAndPause(mContext, "UserManagement");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "UserManagement");
    }

    @Override
    public int getView() {
        return R.layout.activity_user_management;
    }
}
