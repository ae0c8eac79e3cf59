/*
 * Receiver that rewrites one static flag on each connectivity broadcast, so any code can read the
 * last known state without holding a receiver reference.
 */
package com.lanvilix.zhenlian.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps isConnected up to date from connectivity broadcasts. Until the first broadcast the network
 * counts as connected, so requests are not held back.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
    public static boolean isConnected = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and an absent active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        isConnected = info != null && info.isConnected();
    }
}
