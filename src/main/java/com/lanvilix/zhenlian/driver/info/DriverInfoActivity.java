/*
 * Screen that gives the base activity its layout, activity_driver_info, and no toolbar; init sets
 * nothing up.
 */
package com.lanvilix.zhenlian.driver.info;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

/**
 * 司机信息页面
 */
public class DriverInfoActivity extends BaseActivity {

    @Override
    public int getView() {
        return R.layout.activity_driver_info;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
    }
}
