/*
 * Video tile for a post, built in code: a black frame with a cropped cover image and a centered
 * play icon. Any click passes the stored position, cover address and video address to the
 * listener. The setters only store values, except setVideoImgUrl, which also starts a Glide load
 * into the cover. Set them before the user can tap.
 */
package circledemo.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 圈子里的视频：显示封面和播放按钮，点击后把位置、封面和视频地址交给监听者去播放
 */
public class CircleVideoView extends FrameLayout {

    private final ImageView coverImage;
    private String videoUrl;
    private String videoImgUrl;
    /**
     * Row index passed back in onPlayClick; it stays 0 if setPostion is never called.
     */
    private int postion;
    private OnPlayClickListener onPlayClickListener;

    public CircleVideoView(Context context) {
        this(context, null);
    }

    public CircleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView playIcon = new ImageView(context);
        playIcon.setImageResource(android.R.drawable.ic_media_play);
        // 48dp converted to pixels for this screen's density, for example 144px at density 3.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        addView(playIcon, new LayoutParams(size, size, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener taps do nothing; the whole frame, not only the icon, takes
                // the click.
                if (onPlayClickListener != null) {
                    onPlayClickListener.onPlayClick(postion, videoImgUrl, videoUrl);
                }
            }
        });
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
        Glide.with(getContext()).load(videoImgUrl).into(coverImage);
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        this.onPlayClickListener = listener;
    }

    public interface OnPlayClickListener {
        void onPlayClick(int position, String imgUrl, String videoUrl);
    }
}
