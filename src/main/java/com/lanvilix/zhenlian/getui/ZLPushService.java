/*
 * A started-only service. onBind returns null, so a bindService caller gets no binder, and the
 * service runs only while it is started.
 */
package com.lanvilix.zhenlian.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service the Getui push SDK runs in, handed to it with PushManager.initialize: the SDK starts it
 * itself and keeps its push connection there. The app binds nothing to it.
 */
public class ZLPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
