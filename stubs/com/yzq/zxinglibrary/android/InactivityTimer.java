// Replacement for the yzq zxing scanner library (not served): closes the scanner after five minutes without a scan.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    /** Restarts the countdown. */
    public void onActivity() {
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void onPause() {
        handler.removeCallbacks(finishTask);
    }

    public void onResume() {
        onActivity();
    }

    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
