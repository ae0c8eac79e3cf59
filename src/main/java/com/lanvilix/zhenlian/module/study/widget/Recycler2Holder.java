/*
 * A list-row holder that shows a course thumbnail and registers the row's container, thumbnail and
 * play button with the shared VideoPlayHelper under the row position. Playback is therefore
 * handled through that helper and not inside the holder. The one-argument constructor looks up the
 * views once, and bindVideo runs each time a row is bound.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.zhy.autolayout.utils.AutoUtils;

import app.util3.CommonUtils;
import app.util3.VideoPlayHelper;

public class Recycler2Holder extends BaseViewHolder {

    public static final String PLAY_TAG = "RecyclerView22List";
    public Context context = null;
    public StandardGSYVideoPlayer videoPlayer;
    public ImageView thumbView;

    public FrameLayout container;
    public ImageView playButton;

    public Recycler2Holder(View itemView) {
        super(itemView);
        AutoUtils.auto(itemView);
        context = itemView.getContext();
        videoPlayer = itemView.findViewById(R.id.video_item_player);
        container = getView(R.id.list_item_container);
        playButton = getView(R.id.list_item_btn);
        thumbView = getView(R.id.imageView);
    }

    public void bindVideo(int position, VideoCourseInfo item) {
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An empty thumb URL is replaced with a fixed non-empty string before loading.
        CommonUtils.loadPlaceholderImage(context, thumbView, TextUtils.isEmpty(item.getThumb()) ? "xxx" : item.getThumb());



        // The position passed here is the key the helper uses to tie these views to a row.
        VideoPlayHelper.getInstance().getVideoHelper().addVideoPlayer(
                position,
                thumbView,
                "TT22",
                container,
                playButton
        );

    }

    /**
     * Only calls super, so context and all view fields stay null; bindVideo depends on the
     * one-argument constructor.
     */
    public Recycler2Holder(Context context, View itemView) {
        super(itemView);
    }
}
