// Stand-in for the JPush SDK (cn.jpush), which cannot run here: never registered, so no registration id.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** Empty: this device was never registered. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /**
     * Does nothing in this stub, unlike JPush, which registers the alias with its server and
     * reports the outcome to the app's message receiver.
     */
    public static void setAlias(Context context, int sequence, String alias) {
    }
}
