/*
 * One callback per Bluetooth broadcast action; each gets the raw broadcast Intent, unparsed.
 */
package bluetooth;

import android.content.Intent;

/**
 * 蓝牙广播的各个事件，由 BluetoothReceiverUtil 注册的接收器分发
 */
public interface BluetoothEventListener {

    void onDiscoveryStarted(Intent intent);

    void onDiscoveryFinished(Intent intent);

    void onDeviceFound(Intent intent);

    void onBondStateChanged(Intent intent);

    void onPairingRequest(Intent intent);

    /**
     * 蓝牙开关状态变化
     */
    void onStateChanged(Intent intent);
}
