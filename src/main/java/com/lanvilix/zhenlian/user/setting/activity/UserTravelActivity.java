/*
 * Shows the user's travel screen as two swipeable pages with matching tabs. init sets the title,
 * then fills titles and fragments in the same order through initTabs. It hands both lists to a
 * FragmentListPagerAdapter and links the tab layout to the pager. The activity registers itself as
 * a page-change listener, but its callbacks do nothing.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.setting.fragment.HotelFragment;
import com.lanvilix.zhenlian.user.setting.fragment.TravelFragment;
import com.lanvilix.zhenlian.utils.view.AutoTableLayout;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.ui.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util3.CommonUtils;

public class UserTravelActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.travel_table)
    public AutoTableLayout table;
    @BindView(R.id.travel_viewpager)
    public ViewPager viewPager;
    private FragmentListPagerAdapter adapter;
    private List<Fragment> fragments;
    /**
     * titles and fragments are paired by index: entry i of titles labels the page built from entry
     * i of fragments.
     */
    private List<String> titles = new ArrayList<>();
    @Override
    public int getView() {
        return R.layout.activity_user_travel;
    }
    public void initTabs() {
        titles.clear();
        titles.add(CommonUtils.getStringById(this, R.string.shunfeng));
        titles.add(CommonUtils.getStringById(this, R.string.hotel));
        // One tab is added per title, so the tab count follows the size of the titles list.
        for (int i = 0; i < titles.size(); i++) {
            table.addTab(table.newTab().setText(titles.get(i)));
        }
        // A new list is built on each call in the same order as titles: index 0 is TravelFragment
        // and index 1 is HotelFragment.
        fragments = new ArrayList<>();
        fragments.add(new TravelFragment());
        fragments.add(new HotelFragment());
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public void init() {
        tvTitle.setText(CommonUtils.getStringById(this, R.string.my_travel));
        // initTabs must run before the adapter is built, because it creates the fragments list
        // that the adapter receives.
        initTabs();
        adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // Linking happens last, after the pager already has its adapter and listener.
        table.setupWithViewPager(viewPager);
    }

    /**
     * These empty callbacks exist only to satisfy ViewPager.OnPageChangeListener.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
