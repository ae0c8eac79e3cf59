// Stand-in for the XPush push SDK (com.xuexiang.xpush), which cannot run here: the facade over _XPush.
package com.xuexiang.xpush;

import android.app.Application;

import com.xuexiang.xpush.core.IPushClient;

public final class XPush {

    private XPush() {
    }

    public static void init(Application application, IPushClient client) {
        _XPush.get().init(application, client);
    }

    public static void setPushClient(IPushClient client) {
        _XPush.get().setIPushClient(client);
    }

    public static void register() {
        _XPush.get().register();
    }

    public static void unregister() {
        _XPush.get().unRegister();
    }

    /** Empty: no platform gave a token. */
    public static String getPushToken() {
        return _XPush.get().getPushToken();
    }

    public static String getPlatformName() {
        return _XPush.get().getPlatformName();
    }
}
