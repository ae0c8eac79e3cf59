/*
 * Hosts three patient pages in a swipeable pager with a matching tab strip, all built from the
 * PatientsInfo that start passes in. The tab strip and pager mirror each other: selecting a tab
 * moves the pager, and swiping the pager moves the highlighted tab. The left title control opens
 * the phone dialer with the patient's number after checks. An event-bus handler records a tab
 * position sent by other screens, and analytics page timing follows resume and pause.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.widget.MedicalHistoryFragment;
import com.lanvilix.zhenlian.module.patients.widget.NDFFragment;
import com.lanvilix.zhenlian.module.patients.widget.OpenPerscriptionFragment;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.ui.FragmentListPagerAdapter;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 开处方
 */
public class OpenPerscriptionAcitivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_title_left)
    public TextView tv_title_left;

    @BindView(R.id.live_sliding_tab)
    public CommonTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    public ViewPager liveViewpager;
    /**
     * Pairs tabTitles and the fragment list by index, so both lists must keep the same order and
     * length.
     */
    public FragmentListPagerAdapter tabAdapter;
    public PatientsInfo patientsInfo;

    private List<String> tabTitles = new ArrayList<>();
    /**
     * Updated only by the event handler from an event's position; initView still opens on tab 0.
     */
    public int tabPosition = 0;

    @Override
    public int getView() {
        return R.layout.activity_reception;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        initView();
    }

    private void initView() {
        // Reads the extra under the same key that start writes; the title and every fragment
        // depend on it being present.
        patientsInfo = getIntent().getParcelableExtra("PatientsInfo");
        mTvTitle.setText(patientsInfo.getUserName());
        tv_title_left.setText("拨打电话");
        tabTitles.add("开处方");
        tabTitles.add("历");
        tabTitles.add("尿检");

        // The limit equals the page count (3), so the pager keeps all three fragments alive
        // instead of recreating them when they leave the screen.
        liveViewpager.setOffscreenPageLimit(tabTitles.size());
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(OpenPerscriptionFragment.newInstance(patientsInfo));
        fragmentList.add(MedicalHistoryFragment.newInstance(patientsInfo));
        fragmentList.add(NDFFragment.newInstance(patientsInfo));
        tabAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), tabTitles, fragmentList);
        tabAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(tabAdapter);
        //设置Tab标签
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // One tab entry per title, in the same order as the pages, so tab index i selects page i.
        for (int i = 0; i < tabTitles.size(); i++) {
            tabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(tabEntities);
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //添加页卡标题改变监听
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
        //默认选中第一个标签
        liveSlidingTab.setCurrentTab(0);
    }

    private void callPatient() {
        if (TextUtils.isEmpty(patientsInfo.getPhone())) {
            ToastUtils.showShortTextToast(mContext, "患者手机号为空！");
            return;
        }

        String receiver = patientsInfo.getPhone();
        // A number that fails isValidPhoneNumber gets its own message and no dial attempt.
        if (TextUtils.isEmpty(receiver) || !CommonUtils.isValidPhoneNumber(receiver)) {
            ToastUtils.showShortTextToast(mContext, "患者手机号不正确！");
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call and no call permission is needed.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + receiver));
        //启动
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(phoneIntent);
    }

    @OnClick({R.id.tv_title_left})
    public void onViewClicked(View v) {
        // Fast repeated taps are ignored here, on top of the debouncing done by the view binding.
        if (CommonUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_title_left:
                callPatient();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            // Only event code 676 is acted on; any other event, or null, leaves tabPosition
            // unchanged.
            if (event.getEventCode() == 676) {
                tabPosition = event.getEventPosition();
            }
        }
    }

    public static void start(Activity activity, PatientsInfo patientsInfo) {
        // Stores open type 2 in the shared OpenPerscriptionBean instance before launching; the
        // caller later receives the result under request code 100.
        OpenPerscriptionBean.getInstance().setOpenType(2);
        Intent intent = new Intent();
        intent.putExtra("PatientsInfo", patientsInfo);
        activity.startActivityForResult(intent.setClass(activity, OpenPerscriptionAcitivity.class), 100);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, OpenPerscriptionAcitivity.class.getCanonicalName());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, OpenPerscriptionAcitivity.class.getCanonicalName());
    }

}
