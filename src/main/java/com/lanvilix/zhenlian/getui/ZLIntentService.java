/*
 * An IntentService that also implements KeepAliveCallback. onHandleIntent runs once for each
 * delivered intent on a worker thread, off the main thread, and returns without acting on the
 * intent.
 */
package com.lanvilix.zhenlian.getui;

import android.app.IntentService;
import android.content.Intent;

import config.KeepAliveCallback;

/**
 * Receives what the Getui push SDK delivers (registered with PushManager.registerPushIntentService):
 * the SDK starts it with an intent for each message and client id. It is also the callback the
 * keep-alive service holds. Each intent is only accepted.
 */
public class ZLIntentService extends IntentService implements KeepAliveCallback {
    public ZLIntentService() {
        super("ZLIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
