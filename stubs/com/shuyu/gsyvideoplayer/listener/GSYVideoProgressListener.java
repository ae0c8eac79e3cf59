// Stand-in for the GSY video player (com.shuyu.gsyvideoplayer), which cannot play here: playback progress.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {

    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
