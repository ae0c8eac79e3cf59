// Replacement for versionchecklib (not served): the app starts no download missions through it, so cancelling has nothing to stop.
package com.allenliu.versionchecklib.v2;

import android.content.Context;

public class AllenVersionChecker {

    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public void cancelAllMission(Context context) {
    }
}
