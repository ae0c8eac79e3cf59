/*
 * Stores an app key and secret in static fields and derives MD5 hex signatures from them. getSign
 * hashes key and secret together, keeps a slice of that hash, appends a timestamp and hashes
 * again, so setAppKey and setAppSercet must run before it. getCheck mixes the stored key with part
 * of a token. The class also keeps the permission model that NDFUtils fills in after its network
 * call, and a one-shot camera availability probe.
 */
package melnerix.sdk;

import android.hardware.Camera;
import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;

public class CodeUtils {
    public static String TAG = "ndf";
    private static String appKey;
    private static String appSercet;
    public static PermissionsModle mPermissionsModle;


    public CodeUtils() {

    }

    public static String getCheck(long timeNow, String token) {

        // The token must be at least 30 characters or substring throws; this keeps characters 10
        // to 29, twenty in all.
        String mMmei = token.substring(10, 30);
        String str = appKey + mMmei + ":" + timeNow;
        return getMD5(str);
    }

    /**
     * Returns null for null input and an empty string if hashing fails; otherwise a 32-character
     * lowercase hex digest of the bytes in the platform default charset.
     */
    public static String getMD5(String data) {
        String value = null;
        if (data != null) {
            try {
                MessageDigest m = MessageDigest.getInstance("MD5");
                m.update(data.getBytes());
                byte[] s = m.digest();
                BigInteger bigInt = new BigInteger(1, s);
                value = bigInt.toString(16);
                // BigInteger drops leading zeros, so a digest starting 00ab gives 30 hex digits;
                // these two steps prepend zeros until the length is back to 32.
                if (value.length() % 2 != 0) {
                    value = "0" + value;
                }
                for (int i = 0; i < value.length(); i++) {
                    if (value.length() < 32) {
                        value = "0" + value;
                    }
                }
            } catch (Exception e) {
                value = "";
            }
        }
        return value;
    }

    public static String getSign(long timestamp) {
        String sign;
        if (appKey == null) {
            Log.e(TAG, "appKey不能为空");
            sign = null;
        } else if (appSercet == null) {
            Log.e(TAG, "appSercet不能为空");
            sign = null;
        } else {
            String str = getMD5(appKey + ':' + appSercet);
            // Keeps the middle 16 hex characters (8 to 23) of the 32-character key-and-secret
            // hash, then appends ":" and the seconds timestamp before hashing again.
            String substring = str.substring(8, 24);
            substring = substring + ':' + timestamp;
            sign = getMD5(substring);
        }
        return sign;
    }

    /**
     * Returns false if opening the default camera or round-tripping its parameters throws. If no
     * camera is returned, getParameters throws NullPointerException, which is caught. Any opened
     * camera is always released so it is not held.
     */
    public static boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }

    public static void setAppKey(String appKey) {
        CodeUtils.appKey = appKey;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppSercet(String appSercet) {
        CodeUtils.appSercet = appSercet;
    }

    public static String getAppSercet() {
        return appSercet;
    }

    public static PermissionsModle getmPermissionsModle() {
        return mPermissionsModle;
    }
}
