package printer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import device.info.DeviceInfo;

/**
 * 已绑定的蓝牙打印机：地址与名称保存在 SharedPreferences 里
 */
public class PrinterBinding {

    private static final String PREFS_NAME = "printer_binding";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_NAME = "name";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 绑定的打印机蓝牙地址，没有绑定时为 ""
     */
    public static String getBoundAddress(Context context) {
        return prefs(context).getString(KEY_ADDRESS, "");
    }

    /**
     * 绑定的打印机名称，没有绑定时为 ""
     */
    public static String getDeviceSerial(Context context) {
        return prefs(context).getString(KEY_NAME, "");
    }

    /**
     * 用绑定的地址更新 DeviceInfo 并连接打印机；没有绑定时只清空 DeviceInfo
     */
    public static void connect(Context context) {
        DeviceInfo.deviceUid = getBoundAddress(context);
        DeviceInfo.deviceSerial = getDeviceSerial(context);
        if (!TextUtils.isEmpty(DeviceInfo.deviceUid)) {
            BluetoothPrintManager.getInstance(context).connectDevice();
        }
    }
}
