/*
 * Hosts ShopHomeFragment in fl_container as the shop's entry screen and closes when event 605
 * arrives on the event bus. initData adds the fragment and reports the device, and onResume and
 * onPause bracket page analytics under "MallModule".
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import org.greenrobot.eventbus.Subscribe;

import lib.itkr.comm.mvp.XActivity;

import app.util3.CommonUtils;
import app.util3.AnalyticsHelper;

import shop.fragment.ShopHomeFragment;

public class ShopActivity extends XActivity implements View.OnClickListener {

    public FrameLayout container;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        container = (FrameLayout) findViewById(R.id.fl_container);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initFragment();
    }

    /**
     * OrderComfirmActivity also finishes on code 605, so one post closes both screens.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (null != eventCenter && null != activity) {
            if (eventCenter.getEventCode() == 605) {
                activity.finish();
            }
        }
    }

    public void initFragment() {
        // The fragment is added once; a fragment restored into the container is kept instead.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new ShopHomeFragment()).commit();
        }
        // Runs every time initFragment does, even when an existing fragment was restored and no
        // new one was added.
        CommonUtils.reportDevice("202404900", activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * No view IDs are handled here; only the tracker records the click.
     */
    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "MallModule");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, "MallModule");
    }

}
