/*
 * Shows a four-tab medicine store screen, where a CommonTabLayout of icon-and-text tabs and a
 * BaseViewPager of four fragments stay matched by index. bindUI looks up both views, and bindEvent
 * then calls initTab. initTab uses both fields, so it relies on bindUI having set them first. Tab
 * selection and page selection each pass the new index to the other widget. onResume and onPause
 * report the start and end of the "MedicineStore" page, and initData sends a device report.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import com.flyco.tablayout.CommonTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import app.ui.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import alraria.ui.AlraRiaHomeFragment;
import alraria.ui.AlraRiaMyFragment;
import alraria.ui.MedTypeFragment;
import alraria.ui.ShopCartFragment;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 药品商城首页
 */
public class MedicineStoreActivity extends XActivity implements View.OnClickListener {
    public CommonTabLayout tabLayout;
    public BaseViewPager viewPager;
    public FragmentListPagerAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();
    /**
     * Normal and selected icons are read by the same index as titles. Each array needs at least as
     * many entries as titles, or building the tab data throws ArrayIndexOutOfBoundsException.
     */
    public int[] tabIcons = {R.drawable.souye, R.drawable.fenlei, R.drawable.gouwuc, R.drawable.ic_shop_wode};
    public int[] tabSelectedIcons = {R.drawable.wsouye, R.drawable.wfenlei, R.drawable.wgouwuc, R.drawable.wwode};

    /**
     * Titles, fragments and both icon arrays line up by position, so index 2 is "购物车",
     * ShopCartFragment and the cart icons. Reordering one list means reordering all four.
     */
    private void initTab() {
        titles.add("首页");
        titles.add("分类");
        titles.add("购物车");
        titles.add("我的");
        // A limit equal to the tab count (4) keeps every fragment attached while tabs change,
        // instead of rebuilding pages that fall outside the default window.
        viewPager.setOffscreenPageLimit(titles.size());
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new AlraRiaHomeFragment());
        fragments.add(new MedTypeFragment());
        fragments.add(new ShopCartFragment());
        fragments.add(new AlraRiaMyFragment());
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), titles, fragments);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        //用于显示Icon和文字的Tab数据
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            tabEntities.add(new TabEntity(titles.get(i), tabIcons[i], tabSelectedIcons[i]));
        }
        tabLayout.setTabData(tabEntities);
        //CommonTabLayout监听
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager fires onPageSelected below, which sets the same tab again. The
                // two listeners settle after one round.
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
                // Keeps the tab highlight in step when the page changes by any route other than a
                // tab tap.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tab 0 is selected explicitly so that the highlight matches the pager's starting page.
        tabLayout.setCurrentTab(0);
        viewPager.setCanScroll(false);
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alraria;

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        reportPageView();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        tabLayout = (CommonTabLayout) findViewById(R.id.common_tab_layout);
        viewPager = (BaseViewPager) findViewById(R.id.viewpager);
    }


    public void reportPageView() {
        // Sends a fixed event code along with this activity, once per initData.
        CommonUtils.reportDevice("201904100", activity);
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onImmersionBar() {
        // Fits content below the system bars in the green status color, and lets the layout react
        // to the soft keyboard.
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
        // Ends the same "MedicineStore" page name that onResume starts, so the two calls stay
        // paired.
        AnalyticsHelper.pageEndAndPause(context, "MedicineStore");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "MedicineStore");
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        initTab();
    }
}
