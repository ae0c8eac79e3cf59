// Stand-in for the XPush push SDK (com.xuexiang.xpush), which cannot run here: no push platform is reached; nothing is registered or delivered.
package com.xuexiang.xpush;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xpush.core.IPushClient;
import com.xuexiang.xpush.core.IPushInitCallback;
import com.xuexiang.xpush.core.dispatcher.IPushDispatcher;
import com.xuexiang.xpush.entity.XPushMsg;

import java.util.Map;

public final class _XPush {

    private static final _XPush INSTANCE = new _XPush();

    private Context context;
    private IPushClient pushClient;
    private IPushDispatcher pushDispatcher;

    private _XPush() {
    }

    public static _XPush get() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application.getApplicationContext();
    }

    public void init(Application application, IPushClient client) {
        init(application);
        pushClient = client;
    }

    public void init(Application application, IPushInitCallback callback) {
        init(application);
    }

    public void setIPushClient(IPushClient client) {
        pushClient = client;
    }

    public void setIPushDispatcher(IPushDispatcher dispatcher) {
        pushDispatcher = dispatcher;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Does nothing here, like unRegister below; in XPush both pass the call on to the set push
     * client, which registers with its platform.
     */
    public void register() {
    }

    public void unRegister() {
    }

    /** Empty: no platform gave a token. */
    public String getPushToken() {
        return "";
    }

    public int getPlatformCode() {
        return 0;
    }

    public String getPlatformName() {
        return "";
    }

    public void bindAlias(String alias) {
    }

    public void unBindAlias(String alias) {
    }

    public void getAlias() {
    }

    public void addTags(String... tags) {
    }

    public void deleteTags(String... tags) {
    }

    public void getTags() {
    }

    public void transmitMessage(Context context, XPushMsg msg) {
    }

    public void transmitMessage(Context context, String title, String content, Map<String, String> extras) {
    }

    public void transmitCommandResult(Context context, int type, int code, String message, String command, String extra) {
    }

    public void transmitConnectStatusChanged(Context context, int status) {
    }

    public void transmitNotification(Context context, int id, String title, String content, String payload,
                                     Map<String, String> extras) {
    }

    public void transmitNotificationClick(Context context, int id, String title, String content, String payload,
                                          Map<String, String> extras) {
    }
}
