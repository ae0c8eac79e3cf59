/*
 * Reuses the activity_yianquan layout as a detail page. It sets the title, hides the confirm and
 * message views, makes back finish the activity, and puts a YiAnQuanFragment built from the
 * intent's "id" and "titleId" extras into fl_container.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.study.widget.YiAnQuanFragment;

/**
 * 医案圈详情：按帖子 id（"id"）或主题 id（"titleId"）显示医案圈列表
 */
public class YiAnQuanDetailActivity extends BaseActivity implements View.OnClickListener {

    public YiAnQuanFragment fragment;

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("详情");
        findViewById(R.id.confirm).setVisibility(View.GONE);
        findViewById(R.id.ll_message).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(this);
        // Either string extra may be null if the caller omitted it; both go to newInstance
        // unchanged, along with the fixed int arguments.
        fragment = YiAnQuanFragment.newInstance(-1, -1, -1, -1, 1,
                getIntent().getStringExtra("id"), getIntent().getStringExtra("titleId"));
        // replace drops any fragment already in fl_container, so the container holds only this
        // one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_yianquan;
    }

    @Override
    public void onClick(View v) {
        // Only the back view registers this listener here, so this is the one id that needs
        // handling.
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
