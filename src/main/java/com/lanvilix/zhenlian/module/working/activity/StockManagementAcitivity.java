/*
 * Hosts three stock-in pages in a ViewPager that is kept in step with a CommonTabLayout. The
 * titles list decides how many fragments, tab entries and offscreen pages there are. Selecting a
 * tab moves the pager, and a page change moves the tab highlight. An EventCenter event with code
 * 551 sends both back to the first page.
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
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.widget.StockHistoryDetailFragment;
import com.lanvilix.zhenlian.module.working.widget.StockHistoryFragment;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import app.popup.MedicineStockFragment;
import app.util3.AnalyticsHelper;

import app.ui.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class StockManagementAcitivity extends BaseActivity {
    /**
     * Order here is the tab order; index 0, 1 and 2 select which fragment class is created in
     * initView.
     */
    private List<String> titles = new ArrayList<String>();
    public FragmentListPagerAdapter pagerAdapter;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.live_sliding_tab)
    public CommonTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    public BaseViewPager liveViewpager;
    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public int getView() {
        return R.layout.activity_reception;
    }

    @Override
    public void init() {
        initView();
    }

    private void initView() {
        mTvTitle.setText("入库管理");
        titles.add("药品入库");
        titles.add("入库历史");
        titles.add("药品入库详情");

        // A limit equal to the page count (3) keeps every page within range of any other, so none
        // of the three fragments is torn down when switching tabs.
        liveViewpager.setOffscreenPageLimit(titles.size());
        List<Fragment> framents = new ArrayList<Fragment>();
        // The position order here must match the titles list, because FragmentListPagerAdapter pairs them
        // by position.
        for (int i = 0; i < titles.size(); i++) {
           if (i==0){
               // Each fragment receives its own position as the newInstance argument.
               framents.add(MedicineStockFragment.newInstance(i));
           }else if (i==1){
               framents.add(StockHistoryFragment.newInstance(i));
           }else if (i==2){
               framents.add(StockHistoryDetailFragment.newInstance(i));
           }

        }
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), titles, framents);
        pagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(pagerAdapter);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
        for (int i = 0; i <titles.size() ; i++) {
            mTabEntities.add(new TabEntity(titles.get(i),0,0));
        }
        liveSlidingTab.setTabData(mTabEntities);
        // Tab taps drive the pager, and the page listener below drives the tab, which keeps the
        // two in step whichever one changes.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                liveSlidingTab.setCurrentTab(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first tab is highlighted to match the pager's initial item 0.
        liveSlidingTab.setCurrentTab(0);
        liveViewpager.setCanScroll(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext,"StockManagement");
    }
    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext,"StockManagement");
    }
    /**
     * With no threadMode given, EventBus calls this on the posting thread; since it changes views,
     * posts of this event have to come from the main thread.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null) {
            return;
        }
        switch (eventCenter.getEventCode()) {
            // Code 551 moves both the tab and the pager to the first page.
            case 551:
                liveSlidingTab.setCurrentTab(0);
                liveViewpager.setCurrentItem(0);
                break;
            default:
                break;
        }
    }
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }


}
