/*
 * Shows a page with a transparent status bar where all three clickable views close the activity.
 * On creation, initData requests live info with an empty argument, and a non-null result leads to
 * initView. bindEvent registers the activity itself as the click listener for those three views.
 * onClick reports each tap to the tracker and then drops rapid repeats before handling it.
 */
package com.lanvilix.zhenlian.module.valrenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.LiveInfo;

import app.api.ApiClient;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;

import http.HttpCallback;

import lib.itkr.comm.mvp.XActivity;

public class BrimeDexReadGetMoneyActivity extends XActivity implements View.OnClickListener {


    /**
     * Starts the page with an Intent that carries no extras, since nothing here reads any.
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, BrimeDexReadGetMoneyActivity.class);
        context.startActivity(starter);
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brimedex_read_get_money;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadLiveInfo();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // The click is reported before the repeat check, so taps that are then ignored are still
        // recorded.
        Tracker.onClick(view);
        // A tap that isRapidRepeat flags within the 1000 interval returns early, so a double tap
        // cannot run the handler twice.
        if (CommonUtils.isRapidRepeat(1000)) {
            return;
        }
        switch (view.getId()) {
            // All three ids fall through to the same finish call.
            case R.id.tv_read:
            case R.id.left_txt:
            case R.id.left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, "BrimeDexReadGetMoneyActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "BrimeDexReadGetMoneyActivity");
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // These ids must exist in the layout. If any is missing, findViewById returns null and
        // setOnClickListener throws.
        findViewById(R.id.left_txt).setOnClickListener(this);
        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.tv_read).setOnClickListener(this);
    }

    private void initView() {

    }

    public void loadLiveInfo() {
        ApiClient.getInstance().loadLive("", new HttpCallback<LiveInfo>(activity) {
            @Override
            public void onHandleSuccess(LiveInfo result) {
                // A null result is ignored, and the page stays as inflated.
                if (result != null) {
                    initView();
                }
            }

        });
    }
}
