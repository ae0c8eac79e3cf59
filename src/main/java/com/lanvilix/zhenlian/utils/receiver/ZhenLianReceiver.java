/*
 * Handles push-service broadcasts by branching on the intent action. A registration broadcast only
 * logs its id. A custom message has its extra JSON bound to a NoticeEvent, which
 * CommonUtils.postEvent then posts. Received notifications are only logged, and a tapped
 * notification only logs whether a user is signed in. Any other action is logged as unhandled.
 */
package com.lanvilix.zhenlian.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.lanvilix.zhenlian.driver.working.bean.NoticeEvent;

import logger.Logger2;

import app.util3.CommonUtils;

import user.UserManager;

public class ZhenLianReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The extras bundle is dereferenced before the action is checked, so every broadcast
        // reaching this receiver must carry extras.
        Logger2.d("llll === " + bundle.toString());
        Logger2.d("llll onReceive ");
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Logger2.d("[MyReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Logger2.d("收到了自定义消息。消息内容是：" + bundle.getString("cn.jpush.android.MESSAGE"));
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            Logger2.d("收到了自定义附加内容：" + extra);
            try {
                // The extra text is parsed into a generic JSON object and serialised again before
                // it is bound to NoticeEvent. Any exception during parsing or posting is caught,
                // and in that case no event is posted.
                NoticeEvent event = JSON.parseObject(JSON.parseObject(extra).toJSONString(), NoticeEvent.class);
                CommonUtils.postEvent(event);
            } catch (Exception e) {

            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Logger2.d("收到了通知");

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // Both branches only write a log line, and no screen is opened from here.
            if (UserManager.getInstance().getUserInfo() == null) {
                Logger2.e("需要登录");
            } else {
                Logger2.e("直接跳转");
            }
        } else {
            Logger2.d("Unhandled intent - " + intent.getAction());
        }
    }
}
