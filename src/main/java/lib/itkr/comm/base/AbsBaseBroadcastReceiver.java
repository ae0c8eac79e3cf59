/*
 * Broadcast receiver base that builds one IntentFilter from plain actions and from actions
 * prefixed with the app's package name and an underscore. It registers and unregisters itself on
 * the Context given at construction. The static senders apply the same prefix, so
 * sendPackageBroadcast and addPackageActions match each other. While a guard flag is down,
 * onReceive drops the broadcast. Otherwise it lowers the flag, strips the prefix from the action,
 * and raises the flag again 500 ms later on a new thread.
 */
package lib.itkr.comm.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

public abstract class AbsBaseBroadcastReceiver extends BroadcastReceiver {
    //锁屏
    public static final String SCREEN_OFF_ACTION = Intent.ACTION_SCREEN_OFF;
    //开机
    public static final String BOOT_COMPLETED_ACTION = Intent.ACTION_BOOT_COMPLETED;
    //功能操作
    public static final String FUNCTION_ACTION_111 = "action_function_111";
    //功能操作
    public static final String FUNCTION_ACTION_222 = "action_function_222";
    //功能操作
    public static final String FUNCTION_ACTION_333 = "action_function_333";
    //新建一个IntentFilter对象
    private IntentFilter intentFilter;
    /**
     * This is the constructor's context, used for registration and for the package-name prefix; it
     * is not the context passed to onReceive.
     */
    private Context context;
    //过滤接收广播的开关
    private boolean canReceive = true;

    /**
     * 设置可接受广播
     *
     * @param canReceive 是否可接受广播
     * @return canReceive
     */
    public static boolean setCanReceive(AbsBaseBroadcastReceiver receiver, boolean canReceive) {
        receiver.canReceive = canReceive;
        return canReceive;
    }

    /**
     * 发送当前应用广播
     *
     * @param context 上下文
     * @param intent  包含action的Intent
     * @param action  需要发送的广播
     */
    public static void sendPackageBroadcast(Context context, Intent intent, String action) {
        // Example: with package com.x and action "refresh", the action sent is "com.x_refresh".
        intent.setAction(context.getPackageName() + "_" + action);
        context.sendBroadcast(intent);
    }

    /**
     * 发送当前应用广播
     *
     * @param context 上下文
     * @param action  需要发送的广播
     */
    public static void sendPackageBroadcast(Context context, String action) {
        sendPackageBroadcast(context, new Intent(), action);
    }

    public static void sendAction(Context context, Intent intent, String action) {
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    public static void sendAction(Context context, String action) {
        sendAction(context, new Intent(), action);
    }

    public AbsBaseBroadcastReceiver(Context context) {
        intentFilter = new IntentFilter();
        this.context = context;
    }

    public void register() {
        // Add actions before calling this, since the filter is handed over here.
        context.registerReceiver(this, intentFilter);
    }

    /**
     * 500毫秒后重新允许接收广播，过滤一定时间内接收广播的数量
     */
    public void resetReceiveGuard() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(500);
                setCanReceive(AbsBaseBroadcastReceiver.this, true);
            }
        }).start();
    }

    /**
     * 添加需要接收的当前app广播的Action
     */
    public void addPackageActions(String... actions) {
        // Pass bare names here; the prefix is added so they match what sendPackageBroadcast sends.
        for (String action : actions)
            intentFilter.addAction(context.getPackageName() + "_" + action);
    }

    /**
     * 添加需要接收的Action
     */
    public void addActions(String... actions) {
        for (String action : actions)
            intentFilter.addAction(action);
    }

    /**
     * 注销广播
     */
    public void unregister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast that arrives within 500 ms of the previous accepted one returns here, and
        // its action keeps the package prefix.
        if (!canReceive)
            return;
        canReceive = false;
        // The action is rewritten in place, so code after super.onReceive sees "refresh" rather
        // than "com.x_refresh"; plain actions pass through unchanged.
        intent.setAction(intent.getAction().replaceAll(this.context.getPackageName() + "_", ""));
        resetReceiveGuard();
    }
}
