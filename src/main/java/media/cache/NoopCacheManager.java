/*
 * Implements CacheManager with no effect. isCached and cachePreview always return false, and every
 * other method returns without doing anything.
 */
package media.cache;

import android.content.Context;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Cache manager for players that play without a cache: nothing is stored, nothing is cached.
 */
public class NoopCacheManager implements CacheManager {

    @Override
    public boolean isCached() {
        return false;
    }

    @Override
    public void setCacheListener(CacheListener cacheListener) {
    }

    /**
     * Does nothing with the player, address, headers or directory; any playback setup stays with
     * the caller.
     */
    @Override
    public void startCache(Context context, IMediaPlayer mediaPlayer,
                           String url, Map<String, String> headers, File cacheDir) {
    }

    @Override
    public boolean cachePreview(Context context, File cacheDir, String url) {
        return false;
    }

    @Override
    public void clearCache(Context context, File cacheDir, String url) {
    }

    @Override
    public void release() {
    }
}
