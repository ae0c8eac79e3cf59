// Stand-in for the GSY video player (com.shuyu.gsyvideoplayer), which cannot play here: the player manager; nothing is playing, so there is nothing to pause, resume or release.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /**
     * Stored but never applied here; the real manager passes these options to its player.
     */
    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void releaseAllVideos() {
    }

    /** False: no player is shown full screen. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}
