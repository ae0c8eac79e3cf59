/*
 * Hosts one content fragment chosen by the "function" extra that start puts on the intent. init
 * calls showContentFragment, which picks MakeMoneyFragment for 0 (also the value when the extra is
 * absent) and TextSelectItem for any other value. It adds the fragment to the R.id.content
 * container unless one is already there, then reports the device. The layout is the generic
 * container, and no toolbar is returned.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.working.widget.MakeMoneyFragment;

import base.BaseFragment;

import app.prescription2.TextSelectItem;

import app.util3.CommonUtils;

/**
 * 赚钱
 */
public class MakeMoneyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Use this to open the screen so the extra key matches what showContentFragment reads.
     */
    public static void start(Activity source, int function) {
        Intent intent = new Intent(source, MakeMoneyActivity.class);
        intent.putExtra("function", function);
        source.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Tracker.onClick records the click for the analytics SDK before any handling.
        Tracker.onClick(v);
        switch (v.getId()) {

        }
    }

    public void showContentFragment(){
        BaseFragment content = new TextSelectItem();
        // Example: start(a, 0), or an intent with no extra, yields 0 and MakeMoneyFragment;
        // start(a, 3) keeps TextSelectItem.
        int selectedItem = getIntent().getIntExtra("function", 0);
        if (selectedItem==0){
            content = new MakeMoneyFragment();
        }
        //把选中的页面放入容器；重建时恢复的页面已在容器里，不再加第二个
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, content).commit();
        }
        CommonUtils.reportDevice("202204700", mActivity);
    }

    @Override
    public void init() {
        showContentFragment();
    }

    @Override
    public boolean onImmersionBar() {
        // Here the status bar is styled inside this hook rather than in onCreate.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.orange_bg_t_shallow)    //状态栏颜色
                .keyboardEnable(true).init();
        return false;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_container;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
