package com.lanvilix.zhenlian.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service the push SDK runs in, registered with PushManager.initialize. The SDK in this build
 * (stubs/com/igexin) does not start it, so it binds nothing.
 */
public class ZLPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
