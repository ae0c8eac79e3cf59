// Stand-in for the XPush push SDK (com.xuexiang.xpush), which cannot run here: no push platform connects, so the status stays "not connected".
package com.xuexiang.xpush.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import push.intercept.PushListener;

public final class XPushManager {

    /** Status code of a push client that has not connected. */
    public static final int STATUS_NOT_CONNECTED = 0;

    private static final XPushManager INSTANCE = new XPushManager();

    /** Listeners for messages, notifications, commands and status; none is called, as nothing arrives. */
    private final List<PushListener> listeners = new CopyOnWriteArrayList<>();

    private XPushManager() {
    }

    public static XPushManager getInstance() {
        return INSTANCE;
    }

    public int getConnectStatusCode() {
        // Always "not connected" here; XPush's manager reports the status the push client last
        // announced.
        return STATUS_NOT_CONNECTED;
    }

    public boolean register(PushListener listener) {
        return listener != null && !listeners.contains(listener) && listeners.add(listener);
    }
}
