/*
 * A list-row holder that embeds a StandardGSYVideoPlayer for each item. The constructor creates
 * one thumbnail ImageView and one GSYVideoOptionBuilder, and both are reused on every bind.
 * bindVideo configures the builder with the item's URL, title, position and play tag, applies it
 * to the player, and then adjusts the title, back and fullscreen controls. The adapter field is
 * only stored and returned through its getter and setter.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.zhy.autolayout.utils.AutoUtils;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.HashMap;
import java.util.Map;

import app.util3.CommonUtils;

public class RecyclerHolder extends BaseViewHolder {

    public static final String PLAY_TAG = "RecyclerView2List";
    public Context context = null;
    public StandardGSYVideoPlayer videoPlayer;
    public BaseAdapter adapter;
    public ImageView thumbView;

    /**
     * Reused across binds; each bindVideo call sets every option again before build, so no options
     * carry over from the previous row.
     */
    public GSYVideoOptionBuilder optionBuilder;

    public RecyclerHolder(View itemView) {
        super(itemView);
        AutoUtils.auto(itemView);
        context = itemView.getContext();
        videoPlayer = itemView.findViewById(R.id.video_item_player);
        // The thumbnail is created in code, not taken from the layout, and is handed to the player
        // as its thumb view.
        thumbView = new ImageView(context);
        optionBuilder = new GSYVideoOptionBuilder();
    }

    private void startFullscreen(StandardGSYVideoPlayer player) {
        // Opens the player in a fullscreen window; the fullscreen button listener set in bindVideo
        // calls it.
        player.startWindowFullscreen(context, true, true);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindVideo(int position, VideoCourseInfo item) {
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        CommonUtils.loadPlaceholderImage(context, thumbView, item.getThumb());
        // The player puts the thumbnail into its own layout. On a recycled holder it is still
        // inside the old parent, and Android throws when a view that has a parent is added again,
        // so it is removed first.
        if (thumbView.getParent() != null) {
            ((ViewGroup) thumbView.getParent()).removeView(thumbView);
        }

        String url = item.getVideoUrl();
        String title = item.getTitle();
        Map<String, String> header = new HashMap<>();
        header.put("ee", "33");
        // The play tag and play position together mark which list row this player belongs to.
        optionBuilder
                .setIsTouchWiget(false)
                .setFullHideStatusBar(true)
                .setFullHideActionBar(true)
                .setThumbImageView(thumbView)
                .setUrl(url)
                .setVideoTitle(title)
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(PLAY_TAG)
                .setMapHeadData(header)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setPlayPosition(position)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        // Copies the first callback argument, which this code treats as the title
                        // text, onto the fullscreen player's title view.
                        videoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        videoPlayer.isIfCurrentIsFullscreen();
                    }
                }).build(videoPlayer);

        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // Replaces the player's default fullscreen handling: the click is first passed to Tracker,
        // and then startFullscreen runs.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                RecyclerHolder.this.startFullscreen(videoPlayer);
            }
        });
    }

    /**
     * Only calls super, so context, the player, the thumbnail and the builder stay null; bindVideo
     * depends on the one-argument constructor.
     */
    public RecyclerHolder(Context context, View itemView) {
        super(itemView);
    }
}
