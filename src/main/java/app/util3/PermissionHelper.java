/*
 * Wraps EasyPermissions with fixed permission groups and three entry points, each of which drops
 * null names before checking or requesting. requestPermissions checks first, then either calls the
 * callback or asks from an Activity. requestFragmentPermissions always asks from a Fragment.
 * checkPermissions only checks and never asks.
 */
package app.util3;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    public static String[] basicPermissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * On API 16 and up the array also holds READ_EXTERNAL_STORAGE; below that it holds only the
     * write and coarse-location names.
     */
    public static String[] storagePermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ?
            new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            } :
            new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };

    public static String[] wifiPermissions = new String[] {
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE
    };

    public static String cameraPermission = Manifest.permission.CAMERA;

    public static String writeStoragePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static String readStoragePermission = Manifest.permission.READ_EXTERNAL_STORAGE;

    public static void requestPermissions(Activity activity, int requestCode, String message, EasyPermissions.PermissionCallbacks callback, String... permissions) {
        // Null entries are skipped, so callers can pass optional names; the filtered list is both
        // what the callback receives and what gets requested.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i ++) {
            if (permissions[i] != null) {
                list.add(permissions[i]);
            }
        }

        String[] permissionList = new String[list.size()];
        list.toArray(permissionList);

        // When everything is already granted, the callback runs right away and no dialog is shown;
        // otherwise EasyPermissions asks with the message.
        if (EasyPermissions.hasPermissions(activity, permissionList)) {
            callback.onPermissionsGranted(requestCode, list);
        } else {
            EasyPermissions.requestPermissions(activity, message, requestCode, permissionList);
        }
    }

    /**
     * Unlike requestPermissions, there is no check first. The request goes out even when every
     * permission is already held, and no callback is called from here.
     */
    public static void requestFragmentPermissions(Fragment fragment, int requestCode, String message, String... permissions) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i ++) {
            if (permissions[i] != null) {
                list.add(permissions[i]);
            }
        }

        String[] permissionList = new String[list.size()];
        list.toArray(permissionList);
        EasyPermissions.requestPermissions(fragment, message, requestCode, permissionList);
    }

    /**
     * Returns true and calls onPermissionsGranted synchronously only when every non-null
     * permission is held. Otherwise it returns false without asking or calling back, which leaves
     * the request to the caller.
     */
    public static boolean checkPermissions(Context context, int requestCode, EasyPermissions.PermissionCallbacks callback, String... permissions) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i ++) {
            if (permissions[i] != null) {
                list.add(permissions[i]);
            }
        }

        String[] permissionList = new String[list.size()];
        list.toArray(permissionList);

        if (EasyPermissions.hasPermissions(context, permissionList)) {
            callback.onPermissionsGranted(requestCode, list);
            return true;
        } else {
            return false;
        }
    }
}
