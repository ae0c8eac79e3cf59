// Stand-in for the ijk media player (tv.danmaku.ijk), a native player that cannot run here: the exo-backed player.
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import java.io.File;
import java.util.Map;

public class IjkExo2MediaPlayer implements IMediaPlayer {

    private final ExoSourceManager exoHelper = new ExoSourceManager();

    public ExoSourceManager getExoHelper() {
        return exoHelper;
    }

    public void setCache(boolean cache) {
    }

    public void setCacheDir(File cacheDir) {
    }

    /**
     * Ignores its arguments, as setCache and setCacheDir do, so no source is ever loaded.
     */
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
    }
}
