/*
 * Writes messages at error level under the tag "tiny", but only while Tiny's debug mode is on.
 */
package image.compress;

import android.util.Log;

import com.zxy.tiny.Tiny;

public final class Logger {

    private static final String TAG = "tiny";

    public static void log(String msg){

        if (Tiny.getInstance().isDebug()){
            Log.e(TAG, msg);
        }
    }
}
