/*
 * Shows the invite screen from activity_invite; getToolbar returns null and init does nothing, so
 * all content comes from the layout and BaseActivity.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

/**
 * 邀请好友页面
 */
public class InviteActivity extends BaseActivity {

    @Override
    public int getView() {
        return R.layout.activity_invite;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
    }
}
