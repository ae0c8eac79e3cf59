/*
 * Shows the about screen from activity_about; getToolbar returns null and init does nothing, so
 * all content comes from the layout and BaseActivity.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getView() {
        return R.layout.activity_about;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
    }
}
