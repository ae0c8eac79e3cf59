/*
 * Builds a video player inside the given RelativeLayout: a black frame with a system VideoView and
 * MediaController, a cover over it, a centred play button and an optional title. play sets the URI
 * on its first call only and starts playback. The prepared listener hides the cover, and the
 * completion listener shows the play button again. pause records whether playback was running and
 * where; resume seeks back there and restarts only if it was running. release stops playback, so
 * the next play loads the URI again.
 */
package player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * 视频播放区：在给定的容器里放一个系统 VideoView（带播放控制条）、封面和播放按钮。
 * 页面提供地址、封面、标题和尺寸；生命周期里调用 pause / resume / release。
 */
public abstract class MediaViewer {

    /**
     * 准备好后是否立即播放；为 false 时先显示封面，点播放按钮才播
     */
    public boolean autoPlay = true;

    private boolean useCache = true;
    private final VideoView videoView;
    private final ImageView coverView;
    private final ImageView playButton;
    /**
     * True once play has set the video URI; play skips setVideoURI while it is true, and release
     * clears it.
     */
    private boolean started;
    /**
     * Captured by pause and used by resume to bring back the state from before the pause.
     */
    private boolean wasPlaying;
    private int position;

    /**
     * getFrameHeight, getMarginTop, isCoverEnabled, loadImage and getTitle are called from this
     * constructor before a subclass's own field initializers run, so their answers must not depend
     * on those fields.
     */
    public MediaViewer(Context context, RelativeLayout container) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.BLACK);
        // A positive height is used in pixels, so 600 gives a 600 px frame; 0 or less makes the
        // frame fill the container's height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, getFrameHeight() > 0 ? getFrameHeight() : RelativeLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = getMarginTop();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(frame, params);

        videoView = new VideoView(context);
        frame.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        MediaController controller = new MediaController(context);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The cover stays up until the video is prepared, which happens only after play
                // has set the URI.
                coverView.setVisibility(View.GONE);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Showing the button again lets the user call play; the URI is already set, so
                // play only starts the view.
                playButton.setVisibility(View.VISIBLE);
            }
        });

        // Added after the VideoView, so it draws on top of it. The listeners above read coverView
        // and playButton only once play has run, and by then both are assigned.
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        frame.addView(coverView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Without a cover it is hidden at once, and the frame stays black until playback.
        if (isCoverEnabled()) {
            loadImage(coverView);
        } else {
            coverView.setVisibility(View.GONE);
        }

        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        frame.addView(playButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });

        String title = getTitle();
        // A null or empty title adds no view; otherwise the text is added last, so it sits above
        // the other children in the top start corner.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setTextColor(Color.WHITE);
            titleView.setText(title);
            frame.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }

        // autoPlay 由页面在构造后设置，所以放到下一帧再决定是否自动播放
        frame.post(new Runnable() {
            @Override
            public void run() {
                if (autoPlay) {
                    play();
                }
            }
        });
    }

    public abstract Activity getActivity();

    public abstract String getVideoUrl();

    public abstract void loadImage(ImageView imageView);

    public abstract String getTitle();

    public abstract int getFrameHeight();

    public abstract boolean isCoverEnabled();

    public abstract int getMarginTop();

    /**
     * 系统播放器直接读网络流，不做本地缓存；这里只记下页面的选择
     */
    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    private void play() {
        String url = getVideoUrl();
        // With no address nothing happens, and the play button stays visible.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!started) {
            videoView.setVideoURI(Uri.parse(url));
            started = true;
        }
        // If start comes before preparation finishes, VideoView begins playing once the video is
        // prepared.
        playButton.setVisibility(View.GONE);
        videoView.start();
    }

    /**
     * 媒体键：播放/暂停
     */
    public boolean handleKeyEvent(KeyEvent event) {
        // Only the key release is handled, so one press acts once; key-down events return false.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        switch (event.getKeyCode()) {
            // Example: pressing play/pause while playing pauses and shows the button; pressing it
            // again calls play, which continues without reloading because started is true.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setVisibility(View.VISIBLE);
                } else {
                    play();
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                play();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                videoView.pause();
                playButton.setVisibility(View.VISIBLE);
                return true;
            default:
                return false;
        }
    }

    public void pause() {
        // State is read before pausing, because isPlaying is false afterwards.
        wasPlaying = videoView.isPlaying();
        position = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void resume() {
        // Does nothing before the first play or after release.
        if (started) {
            videoView.seekTo(position);
            if (wasPlaying) {
                videoView.start();
            }
        }
    }

    public void release() {
        videoView.stopPlayback();
        // wasPlaying and position are left as they are, but resume ignores them while started is
        // false.
        started = false;
    }
}
