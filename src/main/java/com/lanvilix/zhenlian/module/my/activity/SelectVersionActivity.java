/*
 * Lets a logged-in user browse the organisation versions the server lists, one tab and one
 * VersionDetailFragment page for each. The tab whose version matches the org's current version
 * gets a check icon and is preselected. Tab taps move the pager, and pager swipes move the tab
 * strip. The screen finishes with RESULT_OK when event code 673 arrives on the event bus.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.api.ApiClient;
import app.popup2.VersionDetailFragment;
import app.util3.AnalyticsHelper;

import user.UserManager;

import com.bytedance.applog.tracker.Tracker;
import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import http.HttpCallback;
import app.ui.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import lib.itkr.comm.mvp.XActivity;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Description: 选择版本
 */
public class SelectVersionActivity extends XActivity implements View.OnClickListener {
    public ViewPager viewPager;
    public CommonTabLayout tabLayout;
    public LinearLayout backButton;

    public FragmentListPagerAdapter pagerAdapter;
    /**
     * Titles are appended in setupTabs in server order and handed to the pager adapter, so index j
     * here matches page j and tab j.
     */
    private List<String> tabTitles = new ArrayList<>();

    private void loadVersions() {
        // The callback needs an Activity, so context is cast here.
        ApiClient.getInstance().listOrgVersions(new HttpCallback<List<OrgVersionResultBean>>((Activity) context) {
            @Override
            public void onHandleSuccess(List<OrgVersionResultBean> versions) {
                // A null or empty response leaves the screen with no tabs.
                if (versions != null && !versions.isEmpty()) {
                    setupTabs(versions);
                }
            }
        });
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_version;
    }

    public static void start(Activity activity, int function) {
        // When no user is logged in, the login screen opens, the calling activity finishes, and
        // this screen is not started.
        if (!UserManager.getInstance().isLoggedIn()) {
            activity.startActivity(new Intent(activity, Login.class));
            activity.finish();
            return;
        }
        Intent i = new Intent(activity, SelectVersionActivity.class);
        i.putExtra("function", function);
        // Started for result with code 9596 so the caller gets the RESULT_OK set on event 673.
        activity.startActivityForResult(i, 9596);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadVersions();
    }


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backButton = (LinearLayout) findViewById(R.id.back);
        tabLayout = (CommonTabLayout) findViewById(R.id.live_sliding_tab);
        viewPager = (ViewPager) findViewById(R.id.live_viewpager);
    }


    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Every EventCenter posted on the bus arrives here; only code 673 closes the screen, and
        // the activity null check skips events after teardown.
        if (eventCenter != null && activity != null) {
            if (eventCenter.getEventCode() == 673) {
                setResult(RESULT_OK);
                activity.finish();
            }
        }
    }

    public void setupTabs(List<OrgVersionResultBean> versions) {
        Intent i = getIntent();
        int function = i.getIntExtra("function", 0);
        // The org's current version number decides which tab is marked and selected first.
        int userVersion = UserManager.getInstance().getOrgInfo().getVersion();


        int selectIndex = 0;
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (int j = 0; j < versions.size(); j++) {
            OrgVersionResultBean version = versions.get(j);
            tabTitles.add(version.getName());

            Fragment f = VersionDetailFragment.newInstance(j, version);
            fragments.add(f);
            // A matching version uses the check icon for both tab states and becomes the selected
            // index; if several match, the last one wins, and with no match the first tab is
            // selected. For example, versions 1, 2, 3 with a user version of 2 give selectIndex 1.
            if (version.getVersion() == userVersion) {
                tabEntities.add(new TabEntity(version.getName(), R.drawable.ic_check_version, R.drawable.ic_check_version));
                selectIndex = j;
            } else {
                tabEntities.add(new TabEntity(version.getName(), 0, 0));
            }
        }

        // The offscreen limit equals the tab count, so every version page stays alive while
        // swiping.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        tabLayout.setTabData(tabEntities);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        // Tab strip and pager are both set to the same index because setting one does not fire the
        // other's listener at setup.
        tabLayout.setCurrentTab(selectIndex);
        viewPager.setCurrentItem(selectIndex);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, "SelectVersionActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "SelectVersionActivity");
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves the pager to the matching page.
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
                // Swiping the pager moves the highlight on the tab strip to match.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        backButton.setOnClickListener(this);
    }
}
