/*
 * Gathers facts about the device and its network: an identifier for the device, the SIM subscriber
 * id, the URL-encoded build model and OS version, and whether external storage is mounted or the
 * connection is Wi-Fi. getDeviceId tries the telephony id first, then the Wi-Fi MAC address, then
 * DEFAULT_ID. It stores the result in the deviceId field, so later calls on the same instance skip
 * the system services.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.net.URLEncoder;

public class DeviceIdentity {
    /**
     * Cached result of getDeviceId; null or empty means it has not been worked out yet.
     */
    private String deviceId;
    private String subscriberId;

    private static String DEFAULT_ID = "mgj_2012";

    public static final String ENCODED_MODEL = URLEncoder.encode(Build.MODEL);
    public static String encodedOsVersion = URLEncoder.encode(Build.VERSION.RELEASE);

    private String getWifiMacAddress(Context context) {
        WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getMacAddress() == null) {
            return "";
        }

        // Colons are removed, so aa:bb:cc:11:22:33 becomes aabbcc112233.
        return wifiInfo.getMacAddress().replaceAll(":", "");
    }

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isWifiOrNoNetwork(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null) {
            // With no active network at all, this still reports true, so callers treat being
            // offline the same as being on Wi-Fi.
            return true;
        }
        return ConnectivityManager.TYPE_WIFI == info.getType();
    }

    public String getDeviceId(Context context) {
        if (deviceId != null && deviceId.length() > 0) {
            return deviceId;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // This local variable shadows the field; the field is written only at the end, after a
        // fallback has been chosen.
        String deviceId = telephonyManager.getDeviceId();
        if (deviceId != null && deviceId.length() > 0) {
            deviceId = URLEncoder.encode(deviceId);
        } else {
            String macAddress = getWifiMacAddress(context);
            if (macAddress != null && macAddress.length() > 0) {
                // Ids built from the MAC address carry the "mac" prefix, for example
                // macaabbcc112233.
                deviceId = "mac" + macAddress;
            } else {
                deviceId = DEFAULT_ID;
            }
        }
        this.deviceId = deviceId;
        return deviceId;
    }

    public String getSubscriberId(Context context) {
        if (subscriberId != null && subscriberId.length() > 0) {
            return subscriberId;
        }

        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = phone.getSubscriberId();
        if (imsi != null) {
            return URLEncoder.encode(imsi);
        }
        // Without an IMSI, this returns the same DEFAULT_ID that getDeviceId falls back to.
        return DEFAULT_ID;
    }
}
