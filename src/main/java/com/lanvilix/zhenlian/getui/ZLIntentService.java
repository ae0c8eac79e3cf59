package com.lanvilix.zhenlian.getui;

import android.app.IntentService;
import android.content.Intent;

import config.KeepAliveCallback;

/**
 * Receives the push SDK's messages (registered with PushManager.registerPushIntentService) and is
 * the callback the keep-alive service holds. The SDK in this build (stubs/com/igexin) sends no
 * messages, so each intent is only accepted.
 */
public class ZLIntentService extends IntentService implements KeepAliveCallback {
    public ZLIntentService() {
        super("ZLIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
