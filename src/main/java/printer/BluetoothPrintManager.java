/*
 * Sends raw printer bytes over Bluetooth, through one shared BluetoothService, to the device whose
 * address is in DeviceInfo.deviceUid. addData and addDataList append to a queue and call
 * sendPending, which creates the adapter and service on first use. While not connected,
 * sendPending only starts a connection and keeps the queue; once connected, it drains the queue in
 * order. connectDevice only opens the link, sendData writes one array outside the queue, and
 * release stops the service so the next call builds a new one.
 */
package printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import bluetooth.BluetoothService;

import device.info.DeviceInfo;

import java.util.ArrayList;

public class BluetoothPrintManager {
    private static BluetoothPrintManager instance;
    private static Context context;
    private BluetoothAdapter adapter;
    private BluetoothService connection;
    private ArrayList<byte[]> pendingData;

    private BluetoothPrintManager() {
    }

    /**
     * Only the first non-null context is kept; later contexts are ignored even if they differ.
     */
    public static BluetoothPrintManager getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothPrintManager();
        }
        if (BluetoothPrintManager.context == null) {
            BluetoothPrintManager.context = context;
        }
        return instance;
    }

    public synchronized void addDataList(ArrayList<byte[]> datas) {
        if (pendingData == null) {
            pendingData = new ArrayList<>();
        }
        if (datas != null) {
            pendingData.addAll(datas);
        }
        sendPending();
    }

    public synchronized void addData(byte[] data) {
        if (pendingData == null) {
            pendingData = new ArrayList<>();
        }
        if (data != null) {
            pendingData.add(data);
        }
        sendPending();
    }

    public void release() {
        try {
            if (connection != null) {
                connection.stop();
                connection = null;
            }
            if (adapter != null) {
                adapter = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void sendPending() {
        try {
            // A null or empty queue returns before any Bluetooth object is created.
            if (pendingData == null || pendingData.size() <= 0) {
                return;
            }
            if (adapter == null) {
                adapter = BluetoothAdapter.getDefaultAdapter();
            }

            if (connection == null) {
                connection = new BluetoothService(context);
            }

            // 状态3为已连接
            if (connection.getState() != BluetoothService.STATE_CONNECTED && !TextUtils.isEmpty(DeviceInfo.deviceUid)) {
                // 若没有连接，先开启连接
                BluetoothDevice device = adapter.getRemoteDevice(DeviceInfo.deviceUid);
                connection.connect(device);
                return;
            }
            // 若已经连接，则直接获取管道发送数据
            while (pendingData.size() > 0) {
                // Each array is removed only after write returns, so a throwing write leaves it at
                // the head for the next attempt.
                connection.write(pendingData.get(0));
                pendingData.remove(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 连接打印机
     */
    public void connectDevice() {
        try {
            if (TextUtils.isEmpty(DeviceInfo.deviceUid)) {
                return;
            }
            if (adapter == null) {
                adapter = BluetoothAdapter.getDefaultAdapter();
            }
            // getDefaultAdapter returns null on devices without Bluetooth, so the method stops
            // here.
            if (adapter == null) {
                return;
            }

            if (connection == null) {
                connection = new BluetoothService(context);
            }

            if (connection.getState() != BluetoothService.STATE_CONNECTED && !TextUtils.isEmpty(DeviceInfo.deviceUid)) {
                // 若没有连接，先开启连接
                BluetoothDevice device = adapter.getRemoteDevice(DeviceInfo.deviceUid);
                connection.connect(device);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送命令给打印机
     */
    public void sendData(byte[] sendData) {
        try {
            if (sendData == null || sendData.length <= 0) {
                return;
            }
            if (adapter == null) {
                adapter = BluetoothAdapter.getDefaultAdapter();
            }
            if (connection == null) {
                connection = new BluetoothService(context);
            }
            // While disconnected with a device id set, the call only starts connecting, and
            // sendData is neither written nor queued.
            if (connection.getState() != BluetoothService.STATE_CONNECTED && !TextUtils.isEmpty(DeviceInfo.deviceUid)) {
                BluetoothDevice device = adapter.getRemoteDevice(DeviceInfo.deviceUid);
                connection.connect(device);
            } else {
                connection.write(sendData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
