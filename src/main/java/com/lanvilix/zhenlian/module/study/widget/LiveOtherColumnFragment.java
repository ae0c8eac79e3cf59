/*
 * Shows one column of video courses as a paged list with pull-to-refresh and load-more, and lets
 * each row be played, collected, commented on or paid for. onLazyLoad and refresh fetch page 1,
 * load-more fetches the next page, and handleCourseList merges each response into courses, the
 * list the adapter draws from. The column with id 0 also caches its first page in preferences and
 * shows that cache in initData. Payment state is kept in waitingPay, payPosition and payCourseId
 * from startPay until a result arrives through an event bus event, so the paid row can be marked
 * and redrawn.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.study.activity.LiveStudyActivity;
import com.lanvilix.zhenlian.module.study.activity.VideoPayActivity;
import com.lanvilix.zhenlian.module.study.adapter.LivePlay2Adapter;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.module.study.bean.OrderPayBean;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyCollect;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseListBean;

import base.BaseFragment;
import http.HttpCallback;

import app.api.ApiClient;

import app.util3.CommonUtils;
import util.JsonUtils;
import util.ToastUtils;
import app.util3.VideoPlayHelper;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.PayResultEvent;

import app.util.PrefsHelper;

/**
 * 直播播课Fragment
 */
public class LiveOtherColumnFragment extends BaseFragment {

    public LinearLayoutManager layoutManager;
    public LiveTypes.VideoTypesBean videoType;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    public BaseAdapter adapter;
    /**
     * Handed to the adapter in initView; handleCourseList changes it and then calls
     * notifyDataSetChanged.
     */
    public List<VideoCourseInfo> courses = new ArrayList<>();
    /**
     * The last page appended so far; load-more requests page + 1.
     */
    public int page = 1;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    /**
     * Set by startPay and cleared by the first pay result, so onPayEvent reacts only to payments
     * this fragment started.
     */
    private boolean waitingPay;
    /**
     * Row index and course id of the pending payment; markCurrentPaid marks the row only if both
     * still match.
     */
    private int payPosition = 0;
    private String payCourseId = "";



    /**
     * The column bean is stored as a Serializable and read back in initData; position is stored
     * under its own key.
     */
    public static LiveOtherColumnFragment newInstance(LiveTypes.VideoTypesBean mLiveOtherColumn, int position) {
        Bundle bundle = new Bundle();
         LiveOtherColumnFragment liveOtherColumnFragment = new LiveOtherColumnFragment();
        bundle.putSerializable("mLiveOtherColumn",mLiveOtherColumn);
        bundle.putInt("position",position);
        liveOtherColumnFragment.setArguments(bundle);
        return liveOtherColumnFragment;
    }

    @Override
    public void initData() {
        videoType = (LiveTypes.VideoTypesBean) getArguments().getSerializable("mLiveOtherColumn");
        // Only column 0 has a cached list; handleCourseList writes it on each refresh, and here it
        // is applied as a refresh, replacing courses.
        if (videoType.getId() == 0) {
            String videoJson = PrefsHelper.getInstance(context).getString("VideoCourseListBean", null);
            if (videoJson != null) {
                VideoCourseListBean videoCourseListBean = JsonUtils.fromJson(videoJson, VideoCourseListBean.class);
                handleCourseList(videoCourseListBean, true);
            }
        }
    }

    @Override
    public void initView() {
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        adapter = new LivePlay2Adapter(R.layout.list_video_item_cover, courses);
        CommonUtils.setEmptyHotelView(context, adapter);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                // Child views are told apart by id: collect, play, open the study page, open it on
                // comments, or pay.
                final VideoCourseInfo videoListBean = (VideoCourseInfo) adapter.getItem(position);
              if (view.getId() == R.id.tv_shoucang || view.getId() == R.id.iv_shoucang) {
                    toggleCollect(videoListBean,position);
                } else if (view.getId() == R.id.list_item_container || view.getId() == R.id.list_item_btn) {
                    String videoUrl = videoListBean.getVideoUrl();
                    // An empty address still goes through playVideo, which shows the removed-video
                    // toast and returns without playing.
                    if (TextUtils.isEmpty(videoUrl)) {
                        onItemPlayClick(videoListBean, position);
                        return;
                    }
                    // Flash and HTML lessons only produce a toast here; playVideo repeats this
                    // check for callers that reach it directly.
                    if (videoUrl.endsWith(".swf") || videoUrl.endsWith(".html")) {
                        ToastUtils.showShortTextToast(contextOf(LiveOtherColumnFragment.this), "手机暂时不支持这个格式，欢迎去电脑端去学习！");
                    } else {//其他格式的视频
                        playVideo(videoListBean.getIsPay(), videoListBean, position);
                    }
                } else if (view.getId() == R.id.item_study_root) {//观看课程播放页面
                  Bundle bundle = new Bundle();
                  bundle.putParcelable("VideoListBean",videoListBean);
                    openActivity(LiveStudyActivity.class,bundle);
                } else if (view.getId() == R.id.iv_pinglun) {//评论
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("VideoListBean",videoListBean);
                    // The extra pinglun key is what sets this case apart from the item_study_root
                    // case above, which opens the same activity.
                    bundle.putString("pinglun","评论");
                    openActivity(LiveStudyActivity.class,bundle);
                } else if (view.getId() == R.id.tv_pay_video) {//支付
                    startPay(position,videoListBean);
                }


            }
        });
        adapter.notifyDataSetChanged();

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
    }

    @Override
    public void onLazyLoad() {
        loadCourses(true);

    }

    public static Context contextOf(LiveOtherColumnFragment liveOtherColumnFragment) {

        return liveOtherColumnFragment.context;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void startPay(int position, VideoCourseInfo videoListBean) {
        // Row and course id are recorded before the pay screen opens, so the later pay result can
        // be matched to this row in markCurrentPaid.
        waitingPay = true;
        payPosition = position;
           payCourseId = videoListBean.getId();

        OrderPayBean orderPayBean = new OrderPayBean();
        orderPayBean.setId(videoListBean.getId());
        orderPayBean.setPrice(videoListBean.getVideoPrice());
        orderPayBean.setVipPrice(videoListBean.getVideoVipPrice());
        VideoPayActivity.launch(activity, orderPayBean);
    }


    public void onItemPlayClick(VideoCourseInfo videoListBean, int position) {
        playVideo(videoListBean.getIsPay(), videoListBean, position);
    }

    public void toggleCollect(VideoCourseInfo videoListBean, int position) {
        if (UserManager.getInstance().getUserInfo() == null) {
            return;
        }
        // Not collected sends collect and collected sends cancelCollect; the local state is
        // flipped right after sending, without waiting for the reply.
        if (!videoListBean.isIsCollect()) {
            ApiClient.getInstance().collect(
                    new ReqBodyCollect(UserManager.getInstance().getUserInfo().getId() + "", UserManager.getInstance().getUserInfo().getUserName(),
                            videoListBean.getId() + "", videoListBean.getTitle(), "2"),new HttpCallback<String>(activity) {

                        @Override
                        public void onHandleSuccess(String returnInfoBean) {
                            "true".equals(returnInfoBean);
                        }
                    });
        } else {
            ApiClient.getInstance().cancelCollect(videoListBean.getId(), UserManager.getInstance().getUserInfo().getId(),new HttpCallback<String>(activity) {

                @Override
                public void onHandleSuccess(String returnInfoBean) {
                    "true".equals(returnInfoBean);
                }
            });
        }
        updateCollectState(videoListBean, position);
    }
    public void updateCollectState(VideoCourseInfo videoListBean, int position) {
        // The flag is flipped first and likeNum follows the new state: an uncollected course with
        // 5 likes becomes collected with 6, while a collected one drops from 5 to 4.
        videoListBean.setIsCollect(!videoListBean.isIsCollect());
        videoListBean.setLikeNum(videoListBean.isIsCollect() ? videoListBean.getLikeNum() + 1 : videoListBean.getLikeNum() - 1);
        // A negative position redraws the whole list instead of one row.
        if (position < 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(position);
        }
    }
    public void playVideo(int isVip, VideoCourseInfo videoListBean, int position) {
        String videoUrl = videoListBean.getVideoUrl();
        String title = videoListBean.getTitle();
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showShortTextToast(context, "视频已下架！");
            return;
        }
        if (videoUrl.endsWith(".swf") || videoUrl.endsWith(".html")) {
            ToastUtils.showShortTextToast(context, "手机暂时不支持这个格式，欢迎去电脑端去学习！");
        } else {
            ((LivePlay2Adapter) adapter).setSelectedPosition(position);
            adapter.notifyDataSetChanged();
            VideoPlayHelper.getInstance().getVideoHelper().setPlayPositionAndTag(position, "TT22");
            VideoPlayHelper.getInstance().getHelperBuilder().setVideoTitle(title).setUrl(videoUrl);
            VideoPlayHelper.getInstance().getVideoHelper().startPlay();
            VideoPlayHelper.getInstance().setAdapter(adapter);
            VideoPlayHelper.getInstance().setFullscreenState(isVip);
        }
    }

    public void loadCourses(final boolean isRefresh) {
        // Members and trial members query listVideoCoursesByKeyword, everyone else listVideos;
        // both send the same page, size and column id and share the same success and end handling.
        if (UserManager.getInstance().isMember ()||UserManager.getInstance().isTrialMember ())  {
            // A refresh asks for page 1; load more asks for page + 1 and increments page once that
            // page is appended, so page 1 then asks for page 2. The size is 10 per page.
            ApiClient.getInstance().listVideoCoursesByKeyword(isRefresh ? 1 : page + 1, 10,
                    new ReqBodyVideo(videoType.getId() + ""), new HttpCallback<VideoCourseListBean>(activity) {

                @Override
                public void onHandleSuccess(VideoCourseListBean videoCourseListBean) {

                    handleCourseList(videoCourseListBean, isRefresh);
                }

                @Override
                public void onEndNetwork() {
                    // The indicators are stopped in onEndNetwork, so stopping them does not depend
                    // on onHandleSuccess being called.
                    super.onEndNetwork();

                    finishRefresh();
                }
            });
        } else {
            ApiClient.getInstance().listVideos(isRefresh ? 1 : page + 1, 10,
                    new ReqBodyVideo(videoType.getId() + ""), new HttpCallback<VideoCourseListBean>(activity) {

                @Override
                public void onHandleSuccess(VideoCourseListBean videoCourseListBean) {

                    handleCourseList(videoCourseListBean, isRefresh);
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    finishRefresh();
                }
            });
        }
    }


    private void handleCourseList(VideoCourseListBean videoCourseListBean, boolean isRefresh) {
        // A null refresh means the unbind step has cleared the views, so the response is dropped.
        if (refresh == null) {
            return;
        }
        if (videoCourseListBean != null && videoCourseListBean.getList() != null) {
            if (isRefresh) {
                if (videoType.getId() == 0) {
                    PrefsHelper.getInstance(context).put("VideoCourseListBean", JsonUtils.toJson(videoCourseListBean));
                }
                page = 1;
                courses.clear();
                courses.addAll(videoCourseListBean.getList());
                // Clearing the no-more-data flag lets load-more run again after an earlier end.
                refresh.setNoMoreData(false);
            } else {
                // The end test counts rows already shown, not the new page: with total 25 and 20
                // rows on page 2, the next load asks for page 3, 20 < 25, so page becomes 3 and 5
                // rows are added; the following load asks for page 4, 25 >= 25, so no-more-data is
                // set and that response is not appended.
                if (courses.size() >= videoCourseListBean.getTotal()) {
                    adapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                } else {
                    page++;
                    courses.addAll(videoCourseListBean.getList());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void finishRefresh() {
        if (refresh == null) {
            return;
        }
        // Both indicators are finished because one request may have come from either gesture; the
        // argument is a delay in milliseconds.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the players of the shared video manager when this fragment is
        // destroyed.
        GSYVideoManager.releaseAllVideos();

    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Events are ignored until the fragment is initialized, since the handlers below use the
        // adapter and the list.
        if (eventCenter == null || !isInitialized) {
            return;
        }
        if (eventCenter.getEventCode() == 502) {// 刷新列表
            loadCourses(true);
        } else if (eventCenter.getEventCode() == 534) {
            // Only a fragment that is visible and resumed starts the payment, so a hidden instance
            // ignores the event; the row is taken from the event's position.
            if (isVisible() && isResumed()) {
                int position = eventCenter.getEventPosition();
                startPay(position, (VideoCourseInfo) adapter.getItem(position));
            }
            // 支付结束
        } else if (eventCenter.getEventCode() == 548) {
            // The event data replaces payCourseId, so the row at payPosition is marked only if its
            // id equals the id carried by the event.
            payCourseId = (String) eventCenter.getData();
            markCurrentPaid();
        }
    }

    private void markCurrentPaid() {
        // An index past the end, for example after a refresh shrank the list, marks nothing; the
        // id check below likewise skips a row whose course has changed.
        if (payPosition >= courses.size()) {
            return;
        }
        VideoCourseInfo videoCourseInfo = courses.get(payPosition);
        if (videoCourseInfo.getId().equals(payCourseId)) {
            videoCourseInfo.setIsPay(1);
            VideoPlayHelper.getInstance().exitFullScreen();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayResultEvent payResultEvent) {
        // 本页面
        if (waitingPay) {
            // Cleared before the result is checked, so each startPay yields at most one toast and
            // one mark, whether the payment succeeded or failed.
            waitingPay = false;
            if (payResultEvent.isSuccess()) {// 支付成功
                ToastUtils.showShortTextToast(activity, R.string.pay_success);
                markCurrentPaid();
            } else {
                ToastUtils.showShortTextToast(activity, R.string.pay_failed);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_study;
    }

}
