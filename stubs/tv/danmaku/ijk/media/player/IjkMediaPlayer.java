// Stand-in for the ijk media player (tv.danmaku.ijk), a native player that cannot run here: its option categories.
package tv.danmaku.ijk.media.player;

/**
 * Only option constants here, with no playback.
 */
public class IjkMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;
}
