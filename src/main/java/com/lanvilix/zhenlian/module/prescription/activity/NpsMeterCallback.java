/*
 * HTTP callback for the "nps_meter" type list. On a non-empty result it takes the first entry's
 * option code and, five minutes later on HomeActivity's handler, posts an EventNps with code 731.
 */
package com.lanvilix.zhenlian.module.prescription.activity;

import android.app.Activity;

import app.util3.CommonUtils;

import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventNps;

import http.HttpCallback;

import java.util.List;

/**
 * 获取NPS配置后延时发送NPS事件
 */
class NpsMeterCallback extends HttpCallback<List<TypeInfo>> {
    NpsMeterCallback(HomeActivity activity, Activity context) {
        super(context);
        homeActivity = activity;
    }

    @Override
    public void onHandleSuccess(List<TypeInfo> typeInfoList) {
        if (typeInfoList != null && !typeInfoList.isEmpty()) {
            TypeInfo typeInfo = typeInfoList.get(0);
            CommonUtils.logLongMessage("NpsMeter ", "NpsMeter id：" + typeInfo.getOptionCode());
            // The runnable keeps typeInfo and, through the handler, the activity alive for the
            // whole delay.
            homeActivity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //延时5分钟执行
                    CommonUtils.postEvent(new EventNps<>(731, typeInfo.getOptionCode()));
                }
            }, 1000 * 60 * 5);
        }
    }

    private final HomeActivity homeActivity;
}
