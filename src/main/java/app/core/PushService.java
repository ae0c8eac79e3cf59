/*
 * Exposes the XPush push library as static methods. The init overloads start XPush with the
 * application plus an optional client or init callback. The register and unregister, alias and tag
 * methods then act on that started instance. registerReceiver and getContext read the context
 * XPush holds, so an init method must run first. The transmit methods hand connection changes,
 * messages, notifications, clicks and command results to XPush; their actions match those
 * registered in registerReceiver.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import com.xuexiang.xpush._XPush;
import com.xuexiang.xpush.core.receiver.impl.AbstractPushReceiver;
import com.xuexiang.xpush.entity.XPushMsg;

import xpush.log.XPushLogger;
import xpush.log.LogSink;

import com.xuexiang.xpush.core.dispatcher.IPushDispatcher;

import androidx.annotation.NonNull;

import com.xuexiang.xpush.core.IPushClient;
import com.xuexiang.xpush.core.IPushInitCallback;
import com.xuexiang.xpush.core.XPushManager;

import java.util.Map;

/**
 * Static facade over the XPush singleton.
 */
public final class PushService {

    /**
     * Throwing here also blocks construction through reflection, keeping the class static-only.
     */
    private PushService() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void initWithClient(@NonNull Application application,@NonNull IPushClient pushClient ) {
        _XPush.get().init(application, pushClient);
    }

    public static void initWithConfig(@NonNull Application application,@NonNull IPushInitCallback pushConfig) {
        _XPush.get().init(application, pushConfig);
    }

    public static void init(@NonNull Application application) {
        _XPush.get().init(application);
    }

    public static void register() {
        _XPush.get().register();
    }

    public static String getPushToken() {
        return _XPush.get().getPushToken();
    }

    public static int getPlatformCode() {
        return _XPush.get().getPlatformCode();
    }

    public static String getPlatformName() {
        return _XPush.get().getPlatformName();
    }

    /**
     * Read from XPushManager rather than the _XPush instance used by the other methods.
     */
    public static int getStatusCode() {
        return XPushManager.getInstance().getConnectStatusCode();
    }

    public static Context getContext() {
        return _XPush.get().getContext();
    }

    public static void unregister() {
        _XPush.get().unRegister();
    }

    public static void unbindAlias(String aliasName) {
        _XPush.get().unBindAlias(aliasName);
    }

    public static void bindAlias(String aliasName) {
        _XPush.get().bindAlias(aliasName);
    }

    public static void addTags(String... tags) {
        _XPush.get().addTags(tags);
    }

    public static void deleteTags(String... tags) {
        _XPush.get().deleteTags(tags);
    }

    /**
     * Returns nothing to the caller; any value the XPush call produces is discarded here, so
     * results must arrive another way.
     */
    public static void fetchTags() {
        _XPush.get().getTags();
    }

    /**
     * Like fetchTags, this passes no result back to the caller.
     */
    public static void fetchAlias() {
        _XPush.get().getAlias();
    }

    /**
     * Changes the logging switch shared by all XPush log output, not only calls made through this
     * class.
     */
    public static void setLogEnabled(boolean enabled) {
        XPushLogger.setLoggingEnabled(enabled);
    }

    /**
     * Replaces the log destination for all XPush logging.
     */
    public static void setLogger(@NonNull LogSink logSink) {
        XPushLogger.setSink(logSink);
    }

    /**
     * Registers a receiver for all XPush broadcast actions, limited to this app's package.
     *
     * @param pushReceiver the receiver to register
     */
    public static void registerReceiver(AbstractPushReceiver pushReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.xuexiang.xpush.core.action.RECEIVE_CONNECT_STATUS_CHANGED");
        intentFilter.addAction("com.xuexiang.xpush.core.action.RECEIVE_NOTIFICATION");
        intentFilter.addAction("com.xuexiang.xpush.core.action.RECEIVE_NOTIFICATION_CLICK");
        intentFilter.addAction("com.xuexiang.xpush.core.action.RECEIVE_MESSAGE");
        intentFilter.addAction("com.xuexiang.xpush.core.action.RECEIVE_COMMAND_RESULT");
        // Adding the package name as a category means only broadcasts that carry this category
        // match, so another app's XPush broadcasts are not received.
        intentFilter.addCategory(getContext().getPackageName());
        // The receiver stays registered on the XPush context until it is unregistered elsewhere;
        // calling this twice registers it twice.
        getContext().registerReceiver(pushReceiver, intentFilter);
    }

    public static void setPushClient(@NonNull IPushClient pushClient) {
        _XPush.get().setIPushClient(pushClient);
    }

    public static void setPushDispatcher(@NonNull IPushDispatcher pushDispatcher) {
        _XPush.get().setIPushDispatcher(pushDispatcher);
    }

    public static void transmitMessage(Context context, XPushMsg msg) {
        _XPush.get().transmitMessage(context, msg);
    }

    public static void transmitCommandResult(Context context, int type, int code, String message, String command, String extra) {
        _XPush.get().transmitCommandResult(context, type, code, message, command, extra);
    }

    public static void transmitConnectStatus(Context context, int status) {
        _XPush.get().transmitConnectStatusChanged(context, status);
    }

    public static void transmitMessageWithExtras(Context context, String title, String content, Map<String, String> extras) {
        _XPush.get().transmitMessage(context, title, content, extras);
    }

    public static void transmitNotification(Context context, int id, String title, String content, String payload, Map<String, String> extras) {
        _XPush.get().transmitNotification(context, id, title, content, payload, extras);
    }

    public static void transmitNotificationClick(Context context, int id, String title, String content, String payload, Map<String, String> extras) {
        _XPush.get().transmitNotificationClick(context, id, title, content, payload, extras);
    }

}
