/*
 * Keeps one process-wide controller for in-list video playback built on GSYVideoHelper. The
 * private constructor registers player options on the shared GSYVideoManager. init(context) must
 * run before the other methods, since it creates the videoHelper that exitFullScreen, setAdapter
 * and the callbacks use. A progress listener pauses playback past 300 000 ms and lays an overlay
 * over the player; exitFullScreen removes that overlay and resumes, and setAdapter resets playback
 * when the list changes. minPosition and maxPosition bound the rows whose playback is kept on
 * leaving the small window.
 */
package app.util3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.study.adapter.LivePlay2Adapter;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import video.VideoTypeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放
 */
public class VideoPlayHelper {
    /**
     * Null until init runs; the methods and callbacks that touch the player assume it is set.
     */
    public GSYVideoHelper videoHelper;//列表视频
    public GSYVideoHelper.GSYVideoHelperBuilder videoHelperBuilder;//视频配置
    /**
     * The overlay last added over the player; replaced each time the progress listener builds a
     * new one.
     */
    public View themeView;//视频试看主题
    public BaseAdapter adapter;
    public int minPosition;//开始试看position
    public int maxPosition;//结束试看position
    /**
     * Once exitFullScreen sets 1, the progress listener no longer adds the overlay or pauses; only
     * setFullscreenState changes it back.
     */
    public int fullscreenState = 0;//全屏状态：0:未全屏;1:退出全屏状态
    public Context context;
    public static final String playTag = "TT22";

    /**
     * The state is set first so later progress callbacks do not re-add the overlay; the overlay is
     * removed only while in full-screen, and playback resumes either way.
     */
    public void exitFullScreen() {
        setFullscreenState(1);
        if (this.videoHelper.isFull()) {
            ViewGroup parent = (ViewGroup) this.videoHelper.getGsyVideoPlayer().getParent();
            if (parent != null) {
                if (themeView != null) {
                    parent.removeView(themeView);
                }
            }
        }
        resumeVideo();//恢复播放
    }

    public int getMinPosition() {
        return minPosition;
    }

    public GSYVideoHelper.GSYVideoHelperBuilder getHelperBuilder() {
        return videoHelperBuilder;
    }

    public int getMaxPosition() {
        return maxPosition;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public GSYVideoHelper getVideoHelper() {
        return videoHelper;
    }

    /**
     * Holder idiom: the instance is created when the holder class is first initialized, which the
     * JVM does only once.
     */
    public static class InstanceHolder {
        private static final VideoPlayHelper INSTANCE = new VideoPlayHelper();

        private InstanceHolder() {
        }

        public static VideoPlayHelper getInstance() {
            return INSTANCE;
        }
    }

    public static VideoPlayHelper getInstance() {
        return VideoPlayHelper.InstanceHolder.getInstance();
    }

    /**
     * The options are stored on the shared GSYVideoManager once, when the singleton is first
     * created.
     */
    private VideoPlayHelper() {
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(new VideoOptionModel(1, "analyzemaxduration",100));
        list.add(new VideoOptionModel(1, "probesize", 10240));
        list.add(new VideoOptionModel(1, "flush_packets", 1));
        list.add(new VideoOptionModel(4, "packet-buffering", 0));
        list.add(new VideoOptionModel(4, "framedrop", 1));
        list.add(new VideoOptionModel(4, "mediacodec", 1));
        list.add(new VideoOptionModel(4, "videotoolbox", 0));
        GSYVideoManager.instance().setOptionModelList(list);
    }

    public void setMinPosition(int minPosition) {
        this.minPosition = minPosition;
    }

    public void setHelperBuilder(GSYVideoHelper.GSYVideoHelperBuilder helperBuilder) {
        this.videoHelperBuilder = helperBuilder;
    }

    public void setFullscreenState(int fullscreenState) {
        this.fullscreenState = fullscreenState;
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
    }

    /**
     * The first adapter is simply stored, and passing the same adapter again does nothing. A
     * different one clears the old adapter's selection (the old adapter must be a LivePlay2Adapter
     * for the cast), pauses any playing video and releases the player, so init must have run by
     * then.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (null == this.adapter) {
            this.adapter = adapter;
            return;
        }
        if (this.adapter != adapter) {

            //切换Tab Checked标记重置
            if (null != this.adapter) {
                //切换页面重置checked
                ((LivePlay2Adapter) this.adapter).setSelectedPosition(-1);
                this.adapter.notifyDataSetChanged();
            }

            this.adapter = adapter;
            if (videoHelper.getGsyVideoPlayer().isInPlayingState()) {
                pauseVideo();
            }
            videoHelper.releaseVideoPlayer();
        }
    }

    public void setVideoHelper(GSYVideoHelper videoHelper) {
        this.videoHelper = videoHelper;
    }

    /**
     * Each call replaces videoHelper and the builder, so the listeners and state from an earlier
     * call are dropped.
     */
    public void init(Context context) {
        VideoTypeUtil.setPlayType(8);
        Debuger.disable();//关闭debug信息打印
        videoHelper = new GSYVideoHelper(context);
        this.context = context;
        //配置
        videoHelperBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();
        videoHelperBuilder
                .setHideStatusBar(false)
                .setNeedLockFull(true)
                .setShowFullAnimation(false)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setStartAfterPrepared(true)
                .setCacheWithPlay(false)
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        // Example: with fullscreenState 0 and currentPosition 300001, past 300 *
                        // 1000, the overlay is built and added and playback paused; after
                        // exitFullScreen has set 1, nothing happens.
                        if (fullscreenState == 0 && currentPosition > 300 * 1000) {
                            ViewGroup parent = (ViewGroup) videoHelper.getGsyVideoPlayer().getParent();
                            if (parent != null) {
                                themeView = LayoutInflater.from(context).inflate(R.layout.item_video_theme, null);
                                // Outside full-screen the pay button is hidden, leaving the back
                                // control.
                                if (!videoHelper.isFull()) {
                                    themeView.findViewById(R.id.tv_goto_pay).setVisibility(View.GONE);
                                }
                                // An empty listener consumes taps so they do not reach the paused
                                // player underneath.
                                themeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //拦截点击，不传递到下层播放器
                                    }
                                });
                                // Back acts only in full-screen: it detaches the overlay before
                                // doFullBtnLogic toggles full-screen.
                                themeView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (videoHelper.isFull()) {
                                            ViewGroup parent = (ViewGroup) videoHelper.getGsyVideoPlayer().getParent();
                                            if (parent != null) {
                                                parent.removeView(themeView);
                                            }
                                            videoHelper.doFullBtnLogic();
                                        }
                                    }
                                });
                                themeView.findViewById(R.id.tv_goto_pay).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Posts an EventCenter with code 534 and the current play
                                        // position for subscribers.
                                        CommonUtils.postEvent(new EventCenter(534, null, videoHelper.getPlayPosition()));
                                    }
                                });
                                parent.addView(themeView);
                            }
                            pauseVideo();
                        }
                    }
                })
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onQuitSmallWidget(String url, Object... objects) {
                        super.onQuitSmallWidget(url, objects);
                        // Only rows played under playTag are checked. Example: minPosition 2,
                        // maxPosition 5, and row 7 leaves the small window, so the player is
                        // released and the list redrawn; row 3 is left alone.
                        if (videoHelper.getPlayPosition() >= 0 && videoHelper.getPlayTAG().equals(playTag)) {
                            int clickPosition = videoHelper.getPlayPosition();
                            if (clickPosition < minPosition || clickPosition > maxPosition) {
                                videoHelper.releaseVideoPlayer();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

        // Without this, the builder settings and listeners above are never applied to the helper.
        videoHelper.setGsyVideoOptionBuilder(this.videoHelperBuilder);
    }


    /**
     * Pause and resume both go through GSYVideoManager's static calls, so they act on its current
     * shared player, not on a given row.
     */
    public void pauseVideo() {
        GSYVideoManager.onPause();
    }

    public void resumeVideo() {
        GSYVideoManager.onResume();
    }
}
