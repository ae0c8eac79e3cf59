/*
 * Feed row holder for viewType 3 that fills its ViewStub with the video-body layout and keeps the
 * video view from it; all shared row views come from the base constructor.
 */
package holder;

import android.view.View;
import android.view.ViewStub;

import com.lanvilix.yunzy.R;

import circledemo.widgets.CircleVideoView;

/**
 * 视频类条目：视频封面，点击播放
 */
public class VideoViewHolder extends CircleViewHolder {

    public CircleVideoView videoView;

    public VideoViewHolder(View itemView) {
        super(itemView, 3);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.viewstub_videobody);
        View subView = viewStub.inflate();
        videoView = subView.findViewById(R.id.videoView);
    }
}
