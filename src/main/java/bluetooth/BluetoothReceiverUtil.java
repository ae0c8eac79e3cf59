/*
 * Static helpers that attach and detach a caller-supplied BroadcastReceiver for discovery,
 * device-found, bond, pairing-request and adapter on/off broadcasts; the receiver itself decides
 * how to dispatch them.
 */
package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * 注册 / 注销接收蓝牙广播（搜索、发现设备、配对、开关）的接收器
 */
public class BluetoothReceiverUtil {

    public static void register(BroadcastReceiver receiver, Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        // Unregister needs the same receiver instance that was passed here.
        context.registerReceiver(receiver, filter);
    }

    /**
     * 注销；未注册过时不报错
     */
    public static void unregister(BroadcastReceiver receiver, Context context) {
        try {
            // Android throws IllegalArgumentException for a receiver that is not registered, so
            // calling this twice or before register does nothing.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // 没有注册过
        }
    }
}
