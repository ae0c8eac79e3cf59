/*
 * Lists the videos of one course, sets each row's price and play label from its charge, payment
 * and membership state, and starts playback when a row's play button is tapped or a new list
 * arrives. A video with no URL is fetched first behind a loading dialog. selectVideo then records
 * the video, redraws the highlight and posts event 552 with the video and playSource. Rows reach
 * the list through setVideoList, and both pull gestures are turned off.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoInfo;

import app.api.ApiClient;

import app.util3.CommonUtils;

import user.UserManager;

import base.BaseFragment;
import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import widget.ColorDividerDecoration;

import com.afollestad.materialdialogs.MaterialDialog;

public class FragmentLiveCourse extends BaseFragment implements View.OnClickListener {
    public BaseAdapter courseAdapter;

    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.rv_live)
    public RecyclerView rv_live;
    public VideoCourseInfo courseInfo;

    /**
     * Backing list of the adapter, replaced in place by setVideoList.
     */
    public List<VideoInfo> videos = new ArrayList<>();

    /**
     * Last video handed to selectVideo; setVideoList matches its id to restore playback after the
     * list is replaced.
     */
    public VideoInfo selectedVideo;

    /**
     * Id of the highlighted row; setVideoList resets it to 0 until a video is selected again.
     */
    public int selectedVideoId = 0;
    public int playMode = 1;

    /**
     * Stops both spinners after 1 ms, and does nothing once refresh has been cleared.
     */
    private void resetRefreshState() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    public static FragmentLiveCourse newInstance(VideoCourseInfo videoListBean) {
        FragmentLiveCourse fragment = new FragmentLiveCourse();
        Bundle bundle = new Bundle();
        bundle.putParcelable("videoListBean", videoListBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void initView() {
        // Author visibility and the play label get defaults first, and each price branch sets the
        // remaining views, because rows are recycled and would otherwise keep the previous item's
        // state.
        courseAdapter = new BaseAdapter<VideoInfo, BaseViewHolder>(R.layout.item_video_course, videos) {
            @Override
            public void convert(BaseViewHolder helper, VideoInfo item) {
                TextView mTvTitle = (TextView) helper.getView(R.id.tv_title);
                mTvTitle.setText(item.getTitle());
                // Values longer than 10 characters keep only their first 10, so a 19-character
                // value is cut to 10; an empty value shows 未知 instead.
                String addTime = item.getAddtime();
                if (!TextUtils.isEmpty(addTime)) {
                    if (item.getAddtime().length() > 10) {
                        addTime = addTime.substring(0, 10);
                    }
                } else {
                    addTime = "未知";
                }
                // The tips line is the date, then pv followed by 次学习, each part ended by |.
                helper.setText(R.id.tv_tips, addTime + "|" + item.getPv() + "次学习|");
                TextView mTvAuthor = (TextView) helper.getView(R.id.tv_author);
                mTvAuthor.setVisibility(View.VISIBLE);
                TextView mTvOrgin = (TextView) helper.getView(R.id.tv_orgin_price);
                TextView mTvVipLogo = (TextView) helper.getView(R.id.tv_vip_logo);
                TextView mTvOnSale = (TextView) helper.getView(R.id.tv_on_sale);
                // setFlags replaces the paint's flags with strike-through alone, so anti-aliasing
                // has to be turned back on after it.
                mTvOrgin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                //抗锯齿
                mTvOrgin.getPaint().setAntiAlias(true);
                helper.setText(R.id.tv_play, "试看");
                // Charge level 1 or below starts out styled as free. At exactly 1, a non-member
                // sees the price in the author field beside the VIP badge and a 免费 tag, while a
                // member sees the price struck through with the same badge and tag.
                if (item.getIsCharge() <= 1) {
                    mTvAuthor.setTextColor(CommonUtils.getColorById(context, R.color.main_color));
                    mTvAuthor.setText("免费");
                    mTvOrgin.setVisibility(View.GONE);
                    mTvVipLogo.setVisibility(View.GONE);
                    mTvOnSale.setVisibility(View.GONE);
                    helper.setText(R.id.tv_play, "播放");
                    if (item.getIsCharge() == 1) {
                        if (UserManager.getInstance().getMemberInfo() == null) {
                            mTvAuthor.setVisibility(View.VISIBLE);
                            mTvAuthor.setText("￥" + String.valueOf(item.getVideoPrice()));
                            mTvOrgin.setVisibility(View.GONE);
                            mTvVipLogo.setVisibility(View.VISIBLE);
                            mTvOnSale.setVisibility(View.VISIBLE);
                            mTvOnSale.setText("免费");
                            helper.setText(R.id.tv_play, "播放");
                        } else {
                            mTvAuthor.setVisibility(View.GONE);
                            mTvOrgin.setVisibility(View.VISIBLE);
                            mTvOrgin.setText("￥" + String.valueOf(item.getVideoPrice()));
                            mTvVipLogo.setVisibility(View.VISIBLE);
                            mTvOnSale.setVisibility(View.VISIBLE);
                            mTvOnSale.setText("免费");
                        }
                    }
                }
                // Above 1 and unpaid, the struck price drops .0 for whole amounts, so 30.0 shows
                // as ￥30 and 29.9 as ￥29.9. A non-member's red price is half the full price
                // rounded half up to 2 places, so 29.9 gives 14.95, tagged 5折起; a member sees the
                // VIP price formatted like the struck price, with no tag.
                if (item.getIsCharge() > 1 && item.getIsPay() != 1) {
                    StringBuffer priceWithOnSale = new StringBuffer("￥")
                            .append((item.getVideoPrice() % 1 == 0) ? String.valueOf((int) item.getVideoPrice()) : String.valueOf(item.getVideoPrice()));
                    mTvOrgin.setVisibility(View.VISIBLE);
                    mTvOrgin.setText(priceWithOnSale);
                    mTvVipLogo.setVisibility(View.VISIBLE);
                    mTvOnSale.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_play, "试看");
                    mTvAuthor.setTextColor(CommonUtils.getColorById(context, R.color.red));
                    if (UserManager.getInstance().getMemberInfo() == null) {
                        mTvAuthor.setText("￥" + String.valueOf(CommonUtils.roundHalfUp(item.getVideoPrice() / 2.0, 2)));
                        mTvOnSale.setText("5折起");
                    } else {
                        mTvAuthor.setText("￥" + String.valueOf(
                                (item.getVideoVipPrice() % 1 == 0) ? String.valueOf((int) item.getVideoVipPrice()) : String.valueOf(item.getVideoVipPrice())
                        ));
                        mTvOnSale.setText("");
                    }
                }
                // Checked last, so a purchased video shows 已购买 and 播放 whatever its charge level.
                if (item.getIsPay() == 1) {
                    mTvAuthor.setTextColor(CommonUtils.getColorById(context, R.color.main_color));
                    mTvAuthor.setText("已购买");
                    mTvOrgin.setVisibility(View.GONE);
                    mTvVipLogo.setVisibility(View.GONE);
                    mTvOnSale.setVisibility(View.GONE);
                    helper.setText(R.id.tv_play, "播放");
                }

                // The selected row gets a tinted background and title colour; the else branch
                // restores both on recycled rows.
                if (selectedVideoId == item.getId()) {
                    helper.getView(R.id.ll_item_root).setBackgroundResource(R.color.main_color_transparent_t);
                    mTvTitle.setTextColor(CommonUtils.getColorById(context, R.color.main_color));
                } else {
                    helper.getView(R.id.ll_item_root).setBackgroundResource(R.color.white);
                    mTvTitle.setTextColor(CommonUtils.getColorById(context, R.color.text_color_333));
                }
                // Only the play button reports child clicks, and the listener below turns them
                // into playback.
                helper.addOnClickListener(R.id.tv_play);
            }
        };

        courseAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A tap marks playback as source 1 before playVideo, and that value goes out with
            // selectVideo's event.
            playSource = 1;
            startPlayVideo(FragmentLiveCourse.this, videos.get(position));
        });

        //空view
        CommonUtils.setEmptyHotelView(context, courseAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);

        rv_live.setLayoutManager(manager);

        rv_live.addItemDecoration(new ColorDividerDecoration(15, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        rv_live.setAdapter(courseAdapter);
        courseAdapter.notifyDataSetChanged();

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadCourses(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadCourses(false);
            }
        });
        // Both gestures are off, so the listeners above fire only if something turns them back on.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
    }

    @Override
    public void initData() {
        // getArguments is taken as non-null, which holds when the fragment comes from newInstance.
        Bundle bundle = getArguments();
        courseInfo = bundle.getParcelable("videoListBean");
        loadCourses(true);
    }

    /**
     * Static pass-throughs that let the anonymous callbacks reach the private selectVideo and
     * playVideo.
     */
    public static void applyVideoSelection(FragmentLiveCourse fragmentLiveCourse, VideoInfo selectedVideo) {
        fragmentLiveCourse.selectVideo(selectedVideo);
    }

    public static void startPlayVideo(FragmentLiveCourse fragmentLiveCourse, VideoInfo selectedVideo) {
        fragmentLiveCourse.playVideo(selectedVideo);
    }

    public void loadCourses(boolean isRefresh) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_study;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        v.getId();
    }

    /**
     * 0 when setVideoList auto-plays the first video, 1 when a tap or a restored selection starts
     * playback; it is sent with event 552.
     */
    public int playSource = 0;

    /**
     * Remembers the video, moves the highlight by redrawing all rows, then posts event 552
     * carrying the video and playSource.
     */
    private void selectVideo(VideoInfo video) {
        selectedVideo = video;
        selectedVideoId = video.getId();

        courseAdapter.notifyDataSetChanged();

        CommonUtils.postEvent(new EventCenter<VideoInfo>(552, selectedVideo, playSource));
    }

    public int getPlaySource() {
        return playSource;
    }

    /**
     * Without a URL, the video is first fetched by id and its URL and ad URL are copied into this
     * same list object, so a later play goes straight to selectVideo if the fetched URL was
     * non-empty. With a URL, the video is selected at once.
     */
    private void playVideo(VideoInfo video) {
        if (TextUtils.isEmpty(video.getVideoUrl())) {
            MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage(context, "请稍等", "正在加载...");
            loadingDialog.show();
            ApiClient.getInstance().loadVideo((long) video.getId(), new HttpCallback<VideoInfo>(activity) {
                @Override
                public void onHandleSuccess(VideoInfo videoInfo) {
                    video.setVideoUrl(videoInfo.getVideoUrl());
                    video.setVideoAdUrl(videoInfo.getVideoAdUrl());
                    applyVideoSelection(FragmentLiveCourse.this, video);
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    loadingDialog.hide();
                    loadingDialog.dismiss();
                }
            });
        } else {
            selectVideo(video);
        }
    }

    public void onLiveStatusChanged(boolean isPlay2Next) {

    }

    /**
     * Event 518's data is unboxed as a Boolean, so its payload has to be a non-null Boolean; that
     * case then reaches default, which only breaks.
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event == null) {
            return;
        }
        switch (event.getEventCode()) {
            case 518:
                onLiveStatusChanged((Boolean) event.getData());
            default:
                break;
        }
    }

    /**
     * Ignored for a null list or before initView has built the adapter. When a video was selected
     * before, the entry with the same id is replayed as source 1, so a selection of id 7 plays the
     * new list's id 7. With no earlier selection the first video auto-plays as source 0; an
     * earlier selection missing from the new list plays nothing and leaves no row highlighted.
     */
    public void setVideoList(List<VideoInfo> videoList) {
        if (videoList != null && courseAdapter != null) {
            selectedVideoId = 0;
            videos.clear();
            videos.addAll(videoList);
            courseAdapter.notifyDataSetChanged();

            if (selectedVideo != null) {
                for (VideoInfo video : videos) {
                    if (selectedVideo.getId() == video.getId()) {
                        playSource = 1;
                        playVideo(video);
                        return;
                    }
                }
            } else if (!videos.isEmpty()) {
                playSource = 0;
                playVideo(videos.get(0));
            }
        }

    }
}
