/*
 * Holds device, app and screen facts in static fields filled by init. Until init runs with a
 * Context, these fields read as null or zero. The screen fields can also be refreshed alone
 * through loadScreenMetrics.
 */
package device.info;

import printer.PrinterBinding;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

public class DeviceInfo {
    public static String versionName;
    public static int versionCode;
    public static String model;
    public static String osVersion;
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static int densityDpi;
    public static String deviceUid;
    public static String deviceSerial;

    public static void init(Context context) {
        model = android.os.Build.MODEL;
        // Joins the API level and release string; for example, SDK 30 with release "11" gives
        // "30_11".
        osVersion = android.os.Build.VERSION.SDK_INT + "_" + android.os.Build.VERSION.RELEASE;

        PackageInfo info = null;
        try {
            PackageManager manager = context.getPackageManager();
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the package lookup throws, the version fields fall back to "" and 0 instead of
        // staying null.
        if (info != null) {
            versionName = info.versionName;
            versionCode = info.versionCode;
        } else {
            versionName = "";
            versionCode = 0;
        }

        loadScreenMetrics(context);
        deviceUid = PrinterBinding.getBoundAddress(context);
        deviceSerial = PrinterBinding.getDeviceSerial(context);
    }

    /**
     * Refreshes only the four screen fields and leaves the version, model and device fields
     * untouched.
     */
    public static void loadScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        densityDpi = dm.densityDpi;
    }
}
