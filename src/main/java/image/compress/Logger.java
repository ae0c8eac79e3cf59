package image.compress;

import android.util.Log;

import tiny.CompressConfig;

public final class Logger {

    private static final String TAG = "tiny";

    /**
     * Logs at error level, and only while CompressConfig is in debug mode.
     */
    public static void log(String msg){

        if (CompressConfig.getInstance().isDebug()){
            Log.e(TAG, msg);
        }
    }
}
