/*
 * Shows the help screen from activity_help; getToolbar returns null and init does nothing, so all
 * content comes from the layout and BaseActivity.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

/**
 * 帮助页面
 */
public class HelpActivity extends BaseActivity {

    @Override
    public int getView() {
        return R.layout.activity_help;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
    }
}
