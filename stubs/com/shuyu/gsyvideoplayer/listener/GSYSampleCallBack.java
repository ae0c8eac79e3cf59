// Stand-in for the GSY video player (com.shuyu.gsyvideoplayer), which cannot play here: player events with empty defaults to override.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Nothing calls these here, because the builder ignores them; the library's player calls them.
 */
public class GSYSampleCallBack {

    public void onClickStartIcon(String url, Object... objects) {
    }

    public void onPrepared(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }

    public void onQuitSmallWidget(String url, Object... objects) {
    }
}
