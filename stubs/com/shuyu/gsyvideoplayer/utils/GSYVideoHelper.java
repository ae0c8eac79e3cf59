// Stand-in for the GSY video player (com.shuyu.gsyvideoplayer), which cannot play here: plays list items in a shared player; nothing plays here, so no item is ever playing.
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoHelper {

    private final StandardGSYVideoPlayer gsyVideoPlayer;
    private int playPosition = -1;
    private String playTAG = "";

    public GSYVideoHelper(Context context) {
        gsyVideoPlayer = new StandardGSYVideoPlayer(context);
    }

    public StandardGSYVideoPlayer getGsyVideoPlayer() {
        return gsyVideoPlayer;
    }

    public void setGsyVideoOptionBuilder(GSYVideoHelperBuilder builder) {
    }

    /**
     * Adds nothing here; the library shows the shared player in the container when the item plays.
     */
    public void addVideoPlayer(int position, ImageView coverView, String tag, FrameLayout container, ImageView playBtn) {
    }

    public void setPlayPositionAndTag(int playPosition, String playTAG) {
        this.playPosition = playPosition;
        this.playTAG = playTAG;
    }

    public void startPlay() {
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTAG() {
        return playTAG;
    }

    public boolean isFull() {
        return false;
    }

    public void doFullBtnLogic() {
    }

    /**
     * Only the position and tag are cleared here; the library also releases the player.
     */
    public void releaseVideoPlayer() {
        playPosition = -1;
        playTAG = "";
    }

    /** The options of the list player. */
    public static class GSYVideoHelperBuilder extends GSYVideoOptionBuilder {

        public GSYVideoHelperBuilder setHideStatusBar(boolean hideStatusBar) {
            return this;
        }
    }
}
