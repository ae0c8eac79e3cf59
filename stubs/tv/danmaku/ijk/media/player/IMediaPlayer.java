// Stand-in for the ijk media player (tv.danmaku.ijk), a native player that cannot run here: a media player.
package tv.danmaku.ijk.media.player;

/**
 * Declares no methods, unlike the library interface.
 */
public interface IMediaPlayer {
}
