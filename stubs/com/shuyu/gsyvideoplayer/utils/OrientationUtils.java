// Stand-in for the GSY video player (com.shuyu.gsyvideoplayer), which cannot play here: screen rotation for the player; it never rotates here.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private boolean enable;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Does not rotate here; the library switches between portrait and landscape.
     */
    public void resolveByClick() {
    }

    /** Returns to portrait; 0: it already is. */
    public int backToProtVideo() {
        return 0;
    }

    public void releaseListener() {
    }
}
