/*
 * Shows the app name and the version name, both read at runtime through CommonUtils, under a fixed
 * title. The back view closes the screen.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

import app.util3.CommonUtils;

/**
 * 关于我们：应用名称和当前版本号（从设置页进入）
 */
public class AboutUsActivity extends BaseActivity {

    public Toolbar mToolBar;

    @Override
    public int getView() {
        return R.layout.activity_about_us;
    }

    @Override
    public Toolbar getToolbar() {
        // Returns the field set in init, so it is null if it is asked for before init runs.
        return mToolBar;
    }

    @Override
    public void init() {
        mToolBar = findViewById(R.id.tool_bar);
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_app_name)).setText(CommonUtils.getAppName());
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + CommonUtils.getVersionName(mContext));
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
