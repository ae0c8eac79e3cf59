/*
 * Shows a titled screen with a tab strip over a view pager of three prescription verification
 * fragments, and keeps the tabs and the pages in step. Picking a tab moves the pager, and swiping
 * the pager selects the tab. Both then call syncTab, which posts an event with a different code
 * for each position. The activity also takes event-bus input: an event with code 719 carries a
 * page index to jump to, and a new intent posts the event for position 0. The event handlers use
 * view fields that bindUI assigns, so bindUI has to run first.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import app.ui.FragmentListPagerAdapter;

import app.prescription.ui.PrescriptionVerifyFragment;
import app.prescription.ui.PrescriptionVerifyFragment2;
import app.prescription.ui.PrescriptionVerifyFragment3;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import lib.itkr.comm.mvp.XActivity;

import app.util3.CommonUtils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class VerifyPrescriptionActivity extends XActivity {
    private ImageView ivBack;
    private TextView tvTitle;
    private CommonTabLayout tabLayout;
    private BaseViewPager viewPager;
    /**
     * Tab labels in page order. Index i names both tab i and the fragment added at index i below.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_prescription;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void bindUI(View rootView) {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tabLayout = findViewById(R.id.verify_sliding_tab);
        viewPager = findViewById(R.id.verify_viewpager);
        ivBack.setOnClickListener(this::onBackClick);
        tvTitle.setText("人工审方");

        titles.add("抢单列表");
        titles.add("待审核");
        titles.add("已完成");
        List<Fragment> fragments = new ArrayList<>();
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Builds one tab entity per title, in the same order as the fragments, so tab i maps to
        // page i.
        for (int i = 0; i < titles.size(); i++) {
            tabEntities.add(new TabEntity(titles.get(i), 0, 0));
        }
        // The int passed to each newInstance equals the page index that fragment ends up at (0, 1,
        // 2).
        fragments.add(PrescriptionVerifyFragment2.newInstance(0));
        fragments.add(PrescriptionVerifyFragment3.newInstance(1));
        fragments.add(PrescriptionVerifyFragment.newInstance(2));
        //ViewPager
        FragmentListPagerAdapter tabPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), titles, fragments);
        tabPagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(tabPagerAdapter);
        // The limit equals the page count (3), so all pages stay alive once created instead of
        // being rebuilt when the user moves between tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setTabData(tabEntities);
        //CommonTabLayout
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // setCurrentItem fires onPageSelected below whenever the page actually changes,
                // and that handler also calls syncTab, so one tab tap can post the position's
                // event from both listeners.
                getViewPager(VerifyPrescriptionActivity.this).setCurrentItem(position);
                syncTab(VerifyPrescriptionActivity.this, position);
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
                // Swipes reach here, so the tab strip follows the pager.
                getTabLayout(VerifyPrescriptionActivity.this).setCurrentTab(position);
                syncTab(VerifyPrescriptionActivity.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Starts the screen from any activity with a plain intent and no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VerifyPrescriptionActivity.class));
    }

    /**
     * Reports the click to the tracker before finishing.
     */
    private void onBackClick(View v) {
        Tracker.onClick(v);
        finish();
    }

    /**
     * A count of 0 or less hides the badge. Any positive count shows it with 0 passed in, so every
     * positive count gives the same badge.
     */
    public void updateTabBadge(int pos,int unreadCount){
        if (unreadCount<1){
            tabLayout.hideMsg(pos);
        }else {
            tabLayout.showMsg(pos,0);
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // For code 719 the data must be an Integer page index, or the cast throws. Jumping without
        // animation still fires onPageSelected, which moves the tab and posts the position's
        // event.
        if (eventCenter.getEventCode() == 719) {
            int tabPosition = (int) eventCenter.getData();
            viewPager.setCurrentItem(tabPosition, false);
        }
    }

    /**
     * When the running activity is started again, only the position-0 event is posted. The pager
     * itself is not moved.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        postTabEvent(0);
    }

    /**
     * Static relay that the anonymous listeners call, passing the outer activity explicitly.
     */
    public static void syncTab(VerifyPrescriptionActivity activity, int tabPosition) {
        activity.postTabEvent(tabPosition);
    }

    /**
     * Maps a position to an event code and posts the position as its data: 0 gives 722, 1 gives
     * 720, 2 gives 721. Any other position posts nothing.
     */
    private void postTabEvent(int tabPosition) {
        if (tabPosition == 0) {
            CommonUtils.postEvent(new EventCenter<>(722, 0));
        } else if (tabPosition == 1) {
            CommonUtils.postEvent(new EventCenter<>(720, 1));
        }else if (tabPosition == 2) {
            CommonUtils.postEvent(new EventCenter<>(721, 2));
        }
    }

    /**
     * Accessor used by the tab listener to reach the pager.
     */
    public static BaseViewPager getViewPager(VerifyPrescriptionActivity activity) {
        return activity.viewPager;
    }

    /**
     * Accessor used by the page listener to reach the tab strip.
     */
    public static CommonTabLayout getTabLayout(VerifyPrescriptionActivity activity) {
        return activity.tabLayout;
    }
}
