// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which cannot run here: its log switch.
package com.iflytek.cloud;

public class Setting {

    /**
     * Empty here; the SDK turns its logging on or off.
     */
    public static void setShowLog(boolean showLog) {
    }
}
