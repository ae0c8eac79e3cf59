/*
 * Fragment whose only behaviour is inflating fragment_hotel; onClick ignores every click it
 * receives.
 */
package com.lanvilix.zhenlian.user.setting.fragment;

import android.view.View;

import com.lanvilix.zhenlian.R;

import base.BaseFragment;

/**
 * 我的行程：酒店
 */
public class HotelFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hotel;
    }

    /**
     * Clicks are accepted and dropped.
     */
    @Override
    public void onClick(View v) {
    }
}
