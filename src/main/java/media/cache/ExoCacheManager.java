/*
 * Caches media through the Exo-backed IJK player. startCache only works with an
 * IjkExo2MediaPlayer: it keeps that player's source manager, turns caching on and sets the source.
 * isCached reads the kept manager, so it reports false until startCache has run and again after
 * release.
 */
package media.cache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.exo2.ExoSourceManager;
import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ExoCacheManager implements CacheManager {

    public ExoSourceManager exoSourceManager;

    @Override
    public boolean isCached() {
        // False whenever startCache has not run or release has cleared the manager.
        return exoSourceManager != null && exoSourceManager.hadCached();
    }

    @Override
    public void setCacheListener(CacheListener cacheListener) {}

    @Override
    public void startCache(Context context, IMediaPlayer mediaPlayer,
                           String url, Map<String, String> headers, File cacheDir) {
        if (mediaPlayer instanceof IjkExo2MediaPlayer) {
            IjkExo2MediaPlayer exo2Player = (IjkExo2MediaPlayer) mediaPlayer;
            exoSourceManager = exo2Player.getExoHelper();

            exo2Player.setCache(true);
            exo2Player.setCacheDir(cacheDir);
            // Caching and the cache directory are set before the data source, so they apply when
            // the source is opened.
            exo2Player.setDataSource(context, Uri.parse(url), headers);
        } else {
            // Any other player type fails immediately, and exoSourceManager keeps its previous
            // value.
            throw new UnsupportedOperationException("ExoPlayerCacheManager only support IjkExo2MediaPlayer");
        }
    }

    @Override
    public boolean cachePreview(Context context, File cacheDir, String url) {
        // Static call that does not use or need the manager kept by startCache.
        return ExoSourceManager.cachePreView(context, cacheDir, url);
    }

    @Override
    public void clearCache(Context context, File cacheDir, String url) {
        ExoSourceManager.clearCache(context, cacheDir, url);
    }

    @Override
    public void release() {
        // Only drops the reference, so isCached returns false afterwards; files already written to
        // the cache directory remain.
        exoSourceManager = null;
    }
}
