/*
 * Player-side caching contract in which each caching call takes the context, cache folder and url
 * explicitly rather than storing them; startCache also gets the player and the request headers.
 */
package media.cache;

import android.content.Context;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放器的边播边缓存
 */
public interface CacheManager {

    boolean isCached();

    void setCacheListener(CacheListener cacheListener);

    /**
     * 开始缓存 url 到 cacheDir，并把播放器的数据源换成缓存
     */
    void startCache(Context context, IMediaPlayer mediaPlayer, String url, Map<String, String> headers, File cacheDir);

    /**
     * 预先缓存开头的一段，成功返回 true
     */
    boolean cachePreview(Context context, File cacheDir, String url);

    void clearCache(Context context, File cacheDir, String url);

    void release();
}
