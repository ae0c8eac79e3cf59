/*
 * Plays one video full screen with a cover image. start packs the image and video URLs into the
 * intent, with useCache set to false. init reads them back and builds a MediaViewer subclass whose
 * overrides supply this activity, the URL, the cover loader and fixed layout values. The lifecycle
 * and key callbacks forward to that viewer, and onStart hides the system bars each time the screen
 * comes forward.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

import app.util3.CommonUtils;

import player.MediaViewer;

public class VideoShowAcitvity extends BaseActivity {
    public static final String EXTRA_IMAGE_URL = "imageUrl";
    public static final String EXTRA_VIDEO_URL = "videoUrl";

    private String imageUrl = "";
    private String videoUrl = "";

    private MediaViewer mediaViewer;

    public static void start(Context context, String imageUrl, String videoUrl) {
        Intent intent = new Intent(context, VideoShowAcitvity.class);
        intent.putExtra(VideoShowAcitvity.EXTRA_IMAGE_URL, imageUrl);
        intent.putExtra(VideoShowAcitvity.EXTRA_VIDEO_URL, videoUrl);
        // init defaults this extra to true, so only launches through start disable the cache.
        intent.putExtra("useCache", false);
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The viewer sees every key first; its return value is ignored and normal dispatch still
        // runs. This needs mediaViewer from init.
        mediaViewer.handleKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }


    @Override
    public int getView() {
        return R.layout.activity_video_show;
    }

    @Override
    public void init() {
        imageUrl = getIntent().getStringExtra(VideoShowAcitvity.EXTRA_IMAGE_URL);
        videoUrl = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        // The overrides read the fields at call time, so the URLs read just above are what the
        // viewer gets.
        mediaViewer = new MediaViewer(this,
                ((RelativeLayout) findViewById(R.id.activity_main))) {
            @Override
            public Activity getActivity() {
                return VideoShowAcitvity.this;
            }

            @Override
            public String getVideoUrl() {
                return VideoShowAcitvity.this.videoUrl;
            }

            @Override
            public void loadImage(ImageView imageView) {
                // The cover comes from imageUrl, not from the video stream.
                CommonUtils.loadVideoFrame(VideoShowAcitvity.this.mContext,
                        VideoShowAcitvity.this.imageUrl, imageView, 1);
            }

            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public int getFrameHeight() {
                return 600;
            }

            @Override
            public boolean isCoverEnabled() {
                return true;
            }

            @Override
            public int getMarginTop() {
                return 0;
            }
        };
        // Autoplay off, so the cover stays up until playback is started.
        mediaViewer.autoPlay = false;
        mediaViewer.setUseCache(getIntent().getBooleanExtra("useCache", true));
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public boolean onImmersionBar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player after the base teardown; without it the playback resources would
        // outlive the screen.
        mediaViewer.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0) {
            // The value is read and never used. An empty grantResults array, as with a cancelled
            // request, is skipped.
            int grantResult = grantResults[0];
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume follow the activity so playback stops while the screen is hidden.
        mediaViewer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mediaViewer.resume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // API 19 is where immersive sticky mode starts; older versions only get the plain
        // fullscreen flag. This runs in onStart because leaving the screen can restore the bars.
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
