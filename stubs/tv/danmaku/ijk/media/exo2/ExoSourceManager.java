// Stand-in for the ijk media player (tv.danmaku.ijk), a native player that cannot run here: the exo media cache; nothing is cached.
package tv.danmaku.ijk.media.exo2;

import android.content.Context;

import java.io.File;

public class ExoSourceManager {

    /**
     * Always false, so callers never see a cache hit.
     */
    public boolean hadCached() {
        return false;
    }

    public static boolean cachePreView(Context context, File cacheDir, String url) {
        return false;
    }

    public static void clearCache(Context context, File cacheDir, String url) {
    }
}
