/*
 * Receives WeChat payment results with no screen of its own. The activity hands its launching
 * intent to the WeChat API held by ApiClient, which calls back onReq or onResp on this handler.
 * Each response is posted as a PayResultEvent, and the activity then finishes.
 */
package com.lanvilix.yunzy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.api.ApiClient;

import androidx.annotation.NonNull;

import event.PayResultEvent;

import app.util3.CommonUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiClient.getInstance().getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the callback now being handled when
        // the activity is reused.
        setIntent(intent);
        ApiClient.getInstance().getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        CommonUtils.postEvent(new PayResultEvent(baseResp));
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The tracker sees each touch before normal dispatch, and the result of normal dispatch is
        // returned unchanged.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
