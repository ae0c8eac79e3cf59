/*
 * Runs a course video page: it loads a course by id, then sets up the player, the three tabs, the
 * price and purchase bar, the favourite toggle and a comment popup. The id comes from the
 * "courseId" extra, or else from the parcelled course, and loadCourse always fetches fresh data
 * from the server. On the first successful load, initView runs before setupVideoPlayer, and the
 * course is then handed to fragments 0 and 1. EventBus codes from other screens switch videos,
 * open reply input, reload the comment count or refresh after payment. A progress listener counts
 * one play per video and pauses unpaid viewers after five minutes.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import butterknife.BindView;
import butterknife.OnClick;

import adapter.LiveStudyPagerAdapter;

import com.bytedance.applog.tracker.Tracker;
import com.flyco.tablayout.CommonTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.study.bean.CommentBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyAddComment;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyAddReply;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyCollect;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoComment;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoInfo;
import com.lanvilix.zhenlian.module.study.widget.FragmentLiveCourse;
import com.lanvilix.zhenlian.module.study.widget.FragmentLiveIntroduce;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import http.HttpCallback;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.DisplayUtil;

import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

import com.afollestad.materialdialogs.MaterialDialog;

import app.api.ApiClient;
import app.study.home.BuyCoursePopup;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.DimenUtils;
import util.ToastUtils;

import hint.HintUtils;

import user.UserManager;

import event.PayResultEvent;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import q.rorbin.badgeview.Badge;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 视频直播
 */
public class LiveStudyActivity extends BaseActivity implements View.OnClickListener {

    public View rootView;

    @BindView(R.id.detail_player)
    public StandardGSYVideoPlayer detailPlayer;
    /**
     * Created in setupPlayerControls and kept disabled until the player reports onPrepared.
     * Several callbacks null-check it because it exists only once a course load has succeeded.
     */
    private OrientationUtils orientationUtils;
    public GSYVideoOptionBuilder gsyVideoOption;
    /**
     * Index order matters: page 1 is cast to FragmentLiveCourse, page 0 to FragmentLiveIntroduce,
     * and page 2 hides the operation bar. The array length also sets the ViewPager's offscreen
     * limit.
     */
    private String[] tabTitles = {"简介", "目录", "评价"};
    /**
     * Read by onConfigurationChanged; in this class only onResume assigns it, and it sets false.
     */
    private boolean isPause;//暂停
    /**
     * Taken from the intent. When true it overrides the price bar to show free and exempts the
     * viewer from the trial time limit.
     */
    public boolean isWhiteListForLive;//是否是白名单
    /**
     * Replaced in full by each successful loadCourse. Handlers such as the favourite and comment
     * clicks return early while it is still null.
     */
    private VideoCourseInfo courseInfo;
    private LiveStudyPagerAdapter pagerAdapter;
    public MaterialDialog loadingDialog;
    @BindView(R.id.live_sliding_tab)
    public CommonTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    public ViewPager liveViewpager;
    @BindView(R.id.iv_vip)
    public ImageView iv_vip;
    @BindView(R.id.tv_pay_video)
    public TextView payVideo;
    @BindView(R.id.tv_try_look)
    public TextView tryLook;
    @BindView(R.id.ll_buy)
    public LinearLayout ll_buy;
    @BindView(R.id.tv_video_state)
    public TextView videoState;
    @BindView(R.id.tv_comment)
    public TextView tv_comment;
    @BindView(R.id.tv_comment_num)
    public TextView tv_comment_num;
    /**
     * The popup, its text field and its send button are built once in initCommentPopup during
     * init, and then reused for both new comments and replies.
     */
    private PopupWindow commentPopup;
    private EditText commentEdit;
    private TextView sendView;
    /**
     * Created lazily by the first updateBadge call and bound to the whole tab layout.
     */
    public Badge badgeView;

    /**
     * A non-empty "courseId" extra wins. Otherwise only the id of the parcelled course is used,
     * and that course is reloaded from the server. The loading dialog must exist before
     * loadCourse(…, true), because that call shows it.
     */
    @Override
    public void init() {
        findViewById(R.id.tv_comment).setOnClickListener(this);
        String course_id = getIntent().getStringExtra("courseId");
        isWhiteListForLive = getIntent().getBooleanExtra("isWhiteListForLive",false);
        loadingDialog = CommonUtils.buildLoadingDialogWithMessage(mActivity, "请稍等", "加载中...");

        if(!TextUtils.isEmpty(course_id)){
            loadCourse(course_id,true);
        }else {
            courseInfo = (VideoCourseInfo) getIntent().getExtras().getParcelable("VideoListBean");
            loadCourse(courseInfo.getId(),true);
        }
        // Built right after the load request starts, independent of its result, so send clicks
        // find the popup's views in place.
        initCommentPopup();
    }

    /**
     * 加载评论
     */
    public void loadComments() {
        // Only the total from the response is used. The label and badge change only when the
        // returned list is non-empty, so with zero comments the previous count stays and
        // updateBadge's zero branch is not reached from here. courseInfo must already be loaded.
        ReqBodyVideoComment body = new ReqBodyVideoComment(courseInfo.getId() + "");
        ApiClient.getInstance().listComments(1, 1, courseInfo.getId(), body, new HttpCallback<CommentBean>((Activity) mContext) {
            @Override
            public void onHandleSuccess(CommentBean commentBean) {
                if (commentBean != null && commentBean.getList() != null && commentBean.getList().size() > 0) {
                    tv_comment_num.setText(commentBean.getTotal() + "");
                    updateBadge(commentBean.getTotal());
                }
            }
        });
    }

    /**
     * 更新价格信息
     */
    public void updatePriceInfo(VideoCourseInfo s) {
        // Tip text is price then lesson count, for example price 99.0 and 12 lessons give
        // "￥99.0/12节课".
        StringBuffer sb = new StringBuffer("￥").append(s.getVideoPrice()).append("/")
                .append(s.getVideoCount()).append("节课");
        tv_buy_tip.setText(sb);

        // The four blocks below run in order, and later ones override earlier ones. For example,
        // with charge 2 and isPay 1, the first two blocks are skipped and the last block shows
        // "已购买" with the buy controls hidden.
        if(s.getIsCharge() <= 1){
            videoState.setText("免费");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
            ll_buy.setVisibility(View.GONE);
            if(s.getIsCharge() == 1){
                if(UserManager.getInstance().getMemberInfo() == null){//非VIP用户
                    videoState.setVisibility(View.GONE);
                    tryLook.setVisibility(View.VISIBLE);
                    iv_vip.setVisibility(View.VISIBLE);
                    ll_buy.setVisibility(View.VISIBLE);
                    payVideo.setVisibility(View.VISIBLE);
                    StringBuffer sbbuff = new StringBuffer("原价");
                    // Whole prices drop the decimals: 30.0 prints "30", while 29.9 prints "29.9".
                    sbbuff.append(s.getVideoPrice() % 1.00 == 0 ? String.valueOf((int) s.getVideoPrice()) : String.valueOf(s.getVideoPrice()));
                    sbbuff.append("元");
                    sbbuff.append(" VIP免费");
                    payVideo.setText(sbbuff);
                    // A VIP-free course priced at 0 or below shows no buy bar even to non-members.
                    if(s.getVideoPrice() <= 0){
                        ll_buy.setVisibility(View.GONE);
                    }
                }else{//VIP会员
                    videoState.setText("原价"+s.getVideoPrice()+"元" + "  VIP免费");
                    ll_buy.setVisibility(View.GONE);
                }
            }
        }

        // Charge above 1 and not bought. With price 100 and VIP price 50, a member sees "原价100元
        // VIP50元", and a non-member sees "原价100元 VIP 5折起".
        if(s.getIsCharge() > 1 && s.getIsPay() !=1){//收费视频且未购买
            videoState.setVisibility(View.GONE);
            tryLook.setVisibility(View.VISIBLE);
            iv_vip.setVisibility(View.VISIBLE);
            payVideo.setVisibility(View.VISIBLE);
            StringBuffer sbbuff = new StringBuffer("原价");
            sbbuff.append(s.getVideoPrice() % 1.00 == 0 ? String.valueOf((int) s.getVideoPrice()) : String.valueOf(s.getVideoPrice()));
            sbbuff.append("元");
            if(UserManager.getInstance().getMemberInfo() == null){//非VIP用户
                sbbuff.append(" VIP 5折起");
            }else{//VIP会员
                sbbuff.append(" VIP");
                sbbuff.append(s.getVideoVipPrice() % 1.00 == 0 ? String.valueOf((int) s.getVideoVipPrice()) : String.valueOf(s.getVideoVipPrice()));
                sbbuff.append("元");
            }
            payVideo.setText(sbbuff);
        }

        // Applied after the price blocks, so whitelisting hides every buy control that they
        // showed.
        if(isWhiteListForLive){//视频是否是白名单
            videoState.setText("免费");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
            ll_buy.setVisibility(View.GONE);
        }

        // Runs last, so the purchased state wins over every earlier branch.
        if(s.getIsPay() ==1){//视频已支付
            videoState.setVisibility(View.VISIBLE);
            videoState.setText("已购买");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            ll_buy.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
        }
    }

    /**
     * 更新视频信息
     */
    public void updateVideoInfo(VideoInfo s) {
        // Resetting the counter lets the newly selected video record its own play. Playback starts
        // here only when the catalog fragment reports play source 1; otherwise the URL is only
        // loaded. pagerAdapter must exist, which means initView has already run.
        isViewCounted = false;
        videoInfo = s;
        String videotitle = "";
        // An empty title is shown as "未知" both in the player setup and in the title view.
        if (TextUtils.isEmpty(videoInfo.getTitle())) {
            videotitle = "未知";
        } else {
            videotitle = videoInfo.getTitle();
        }
        detailPlayer.setUp(videoInfo.getVideoUrl(), true, videotitle);
        detailPlayer.getTitleTextView().setText(videotitle);
        if(((FragmentLiveCourse) pagerAdapter.getFragment(1)).getPlaySource()== 1) {
            GSYVideoManager.onResume();
            detailPlayer.startPlayLogic();
        }

        // Same price rules as updatePriceInfo, but for one video. Unlike that method, this path
        // leaves ll_buy alone except in the zero-price branch.
        if(s.getIsCharge() <= 1){
            videoState.setText("免费");//无论VIP与否都是免费收费视频
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
            if(s.getIsCharge() == 1){
                if(UserManager.getInstance().getMemberInfo() == null){//非VIP用户
                    videoState.setVisibility(View.GONE);
                    iv_vip.setVisibility(View.VISIBLE);
                    tryLook.setVisibility(View.VISIBLE);
                    payVideo.setVisibility(View.VISIBLE);
                    StringBuffer sbbuff = new StringBuffer("原价");
                    sbbuff.append(s.getVideoPrice() % 1.00 == 0 ? String.valueOf((int) s.getVideoPrice()) : String.valueOf(s.getVideoPrice()));
                    sbbuff.append("元");
                    sbbuff.append(" VIP免费");
                    payVideo.setText(sbbuff);
                    // A VIP-free video priced at 0 or below falls back to the plain free display
                    // for everyone.
                    if(s.getVideoPrice() <= 0){
                        ll_buy.setVisibility(View.GONE);
                        videoState.setVisibility(View.VISIBLE);
                        videoState.setText("免费");//无论VIP与否都是免费收费视频
                        tryLook.setVisibility(View.GONE);
                        iv_vip.setVisibility(View.GONE);
                        payVideo.setVisibility(View.GONE);
                        ll_buy.setVisibility(View.GONE);
                    }
                }else{//VIP会员
                    videoState.setText("原价"+s.getVideoPrice()+"元" + "  VIP免费");
                }
            }
        }

        if(s.getIsCharge() > 1 && s.getIsPay() !=1){//收费视频且未购买
            videoState.setVisibility(View.GONE);
            iv_vip.setVisibility(View.VISIBLE);
            tryLook.setVisibility(View.VISIBLE);
            payVideo.setVisibility(View.VISIBLE);
            StringBuffer sbbuff = new StringBuffer("原价");
            sbbuff.append(s.getVideoPrice() % 1.00 == 0 ? String.valueOf((int) s.getVideoPrice()) : String.valueOf(s.getVideoPrice()));
            sbbuff.append("元");
            if(UserManager.getInstance().getMemberInfo() == null){//非VIP用户
                sbbuff.append(" VIP 5折起");
            }else{//VIP会员
                sbbuff.append(" VIP");
                sbbuff.append(s.getVideoVipPrice() % 1.00 == 0 ? String.valueOf((int) s.getVideoVipPrice()) : String.valueOf(s.getVideoVipPrice()));
                sbbuff.append("元");
            }
            payVideo.setText(sbbuff);
        }

        // Whitelisting overrides the paid display above, as in updatePriceInfo.
        if(isWhiteListForLive){//视频是否是白名单
            videoState.setText("免费");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
            ll_buy.setVisibility(View.GONE);
        }

        // A paid flag, for example one set by refreshAfterPurchase, wins last and shows "已购买".
        if(s.getIsPay() ==1){//视频已支付
            videoState.setVisibility(View.VISIBLE);
            videoState.setText("已购买");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
        }
    }

    /**
     * 更新点赞数
     */
    public void updateLikeNum(boolean zan) {
        // Collecting or uncollecting adjusts only the count held locally in courseInfo; nothing
        // here sends it to the server.
        if (zan) {
            courseInfo.setLikeNum(courseInfo.getLikeNum() + 1);
        } else {
            courseInfo.setLikeNum(courseInfo.getLikeNum() - 1);
        }
    }

    /**
     * 增加视频播放次数
     */
    private boolean isViewCounted = false;

    /**
     * Called on every progress tick. The flag is set before the request, so ticks that arrive
     * while it is in flight do not send again. An error clears it, so the next tick retries. If
     * videoInfo is null, the flag stays true and nothing is counted until updateVideoInfo resets
     * it.
     */
    public void recordPlayCount() {
        if (isViewCounted) {
            return;
        }
        isViewCounted = true;
        if(videoInfo == null){
            return;
        }
        ApiClient.getInstance().recordPlay((long) videoInfo.getId(), new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                isViewCounted = false;//设置为false表示播放计数失败
            }

            @Override
            public void onHandleSuccess(String result) {
            }
        });
    }

    /**
     * 更新收藏图标
     */
    public void updateCollectIcon(boolean collected) {
        // Switches between two drawables to match the collected state passed in.
        if (collected) {
            iv_shoucang.setImageResource(R.drawable.xuexizx_mul_shouced);
        } else {
            iv_shoucang.setImageResource(R.drawable.xuexizx_mul_shouc);
        }
    }

    /**
     *  收藏
     */
    @BindView(R.id.iv_shoucang)
    public ImageView iv_shoucang;
    /**
     * Chooses collect or cancel from the current flag. Local state, like count and icon, changes
     * only when the server body is exactly "true". Event 502 is posted on any successful response,
     * including one that is not "true".
     */
    @OnClick(R.id.iv_shoucang)
    public void onShouCangClicked(View view) {
        if(courseInfo == null) return;
        if (!courseInfo.isIsCollect()) {
            ReqBodyCollect bodyCollect = new ReqBodyCollect(UserManager.getInstance().getUserInfo().getId()+"",
                    UserManager.getInstance().getUserInfo().getUserName(),
                    courseInfo.getId()+"",
                    courseInfo.getTitle(),
                    "2");
            ApiClient.getInstance().collect(bodyCollect, new HttpCallback<String>(mActivity) {
                @Override
                public void onHandleSuccess(String s) {
                    if ("true".equals(s)) {
                        courseInfo.setIsCollect(true);
                        updateLikeNum(true);
                        updateCollectIcon(courseInfo.isIsCollect());
                    }
                    CommonUtils.postEvent(new EventCenter<>(502));
                }
            });
        } else {
            ApiClient.getInstance().cancelCollect(courseInfo.getId(), UserManager.getInstance().getUserInfo().getId(), new HttpCallback<String>(mActivity) {
                @Override
                public void onHandleSuccess(String s) {
                    if ("true".equals(s)) {
                        courseInfo.setIsCollect(false);
                        updateLikeNum(false);
                        updateCollectIcon(courseInfo.isIsCollect());
                    }
                    CommonUtils.postEvent(new EventCenter<>(502));
                }
            });
        }
    }

    /**
     * 初始化播放器
     */
    public VideoInfo videoInfo;
    /**
     * Set in onPrepared. It gates rotation handling in onConfigurationChanged and the player
     * release in onDestroy.
     */
    private boolean isVideoStarted;//视频是否开始

    /**
     * Runs on every successful course load and rebuilds the option builder applied to
     * detailPlayer. The cover shows a colour resource until the course thumbnail loads.
     */
    private void setupVideoPlayer( String url, String videoTitle) {
        TextUtils.isEmpty(url);
        //增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.color.base_969696);
        CommonUtils.loadPlaceholderImage(mContext, imageView, courseInfo.getThumb());
        gsyVideoOption = new GSYVideoOptionBuilder();
        // Auto-rotation is off, so fullscreen is entered only through the fullscreen button. The
        // lock listener below turns rotation off while the fullscreen lock is on.
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setFullHideActionBar(true)//全屏时隐藏ActionBar
                .setFullHideStatusBar(true)//全屏时隐藏状态栏
                .setNeedLockFull(true)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setVideoTitle(TextUtils.isEmpty(videoTitle) ? "未知" : videoTitle)
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        // The progress callback also drives play counting; recordPlayCount's flag
                        // limits it to one request per video.
                        recordPlayCount();
                        //视频播放5分钟限制
                        boolean isVipUserAndIsNotPayFor;//需要限制试看

                        // In effect the condition is: not whitelisted, and either charge above 1
                        // with isPay not 1, or charge 1 with isPay not 1 and no member info. The
                        // first and fourth clauses are covered by the third. videoInfo must be set
                        // before playback, or this throws.
                        if(!isWhiteListForLive && (videoInfo.getIsCharge() > 1 && videoInfo.getIsPay() == 0 ||//视频收费且未支付
                                videoInfo.getIsCharge() ==1 && videoInfo.getIsPay() !=1  && UserManager.getInstance().getMemberInfo() == null ||//VIP免费视频并且非VIP用户
                                videoInfo.getIsCharge() > 1 && videoInfo.getIsPay() !=1 ||
                                videoInfo.getIsCharge() > 1 && videoInfo.getVideoVipPrice()==0 && videoInfo.getIsPay() !=1 && UserManager.getInstance().getMemberInfo() == null
                        )){
                            isVipUserAndIsNotPayFor = true;
                        }else{
                            isVipUserAndIsNotPayFor = false;
                        }

                        if(isVipUserAndIsNotPayFor){
                            // currentPosition is in milliseconds, so the limit is 5*60*1000 =
                            // 300000. At position 300001 the toast shows and playback pauses. If
                            // playback resumes, the next tick pauses it again.
                            if(currentPosition > 5*60*1000){//5分钟
                                ToastUtils.showShortTextToast(mContext, " 试看时间已到，请购买后继续观看完整视频！");
                                GSYVideoManager.onPause();
                                return ;
                            }
                        }else{
                            // Viewers who may watch in full lose the status label once playback
                            // ticks.
                            videoState.setVisibility(View.GONE);
                        }

                    }

                })
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                        videoState.setVisibility(View.GONE);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            // Leaving fullscreen returns the screen to portrait through the
                            // orientation helper.
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Not null-checked here: on the first load, initView, and so
                        // setupPlayerControls, runs before setupVideoPlayer, and that order
                        // creates orientationUtils in time.
                        orientationUtils.setEnable(true);
                        isVideoStarted = true;
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    // Rotation is disabled while the player's fullscreen lock is on.
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(detailPlayer);
    }

    /**
     * 播放器设置
     */
    private void setupPlayerControls() {
        // Wires the player's own back and fullscreen buttons. It runs once, from initView on the
        // first load.
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
            }
        });
        //设置旋转
        orientationUtils = new OrientationUtils(this, detailPlayer);
        orientationUtils.setEnable(false);
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Orientation is resolved before the window fullscreen starts, so the player opens
                // fullscreen in the rotated orientation.
                orientationUtils.resolveByClick();
                detailPlayer.startWindowFullscreen(LiveStudyActivity.this, true, true);
            }
        });
    }

    /**
     * 设置滑动控件viewpager
     */
    private void setupViewPager() {
        //viewpager加载adapter
        liveViewpager.setOffscreenPageLimit(tabTitles.length);
        // The adapter gets the courseInfo held at this moment; later reloads reach the fragments
        // only through the setters in loadCourse.
        pagerAdapter = new LiveStudyPagerAdapter(getSupportFragmentManager(), courseInfo,tabTitles);
        liveViewpager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        //tablayout加载viewpager
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            mTabEntities.add(new TabEntity(tabTitles[i], 0, 0));
        }
        liveSlidingTab.setTabData(mTabEntities);
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                liveSlidingTab.setCurrentTab(position);
                // Page 2 is the comments tab; the operation bar is hidden there and shown on the
                // other two.
                if (position == 2) {
                    ll_operate.setVisibility(View.GONE);
                } else {
                    ll_operate.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // A non-empty "pinglun" extra selects tab 1 on the tab strip; otherwise tab 0 is selected.
        if (TextUtils.isEmpty(getIntent().getExtras().getString("pinglun"))) {
            liveSlidingTab.setCurrentTab(0);
        } else {
            liveSlidingTab.setCurrentTab(1);
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the popup's send button and the tv_comment view. Blank text after trimming is
        // rejected with a toast.
        Tracker.onClick(view);
        int id = view.getId();
        if (id == R.id.sendIv) {
            String content = commentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showLongTextToast(mContext, "评论内容不能为空...");
                return;
            }

            // The text is filtered after the emptiness check, so filtering is never applied to blank
            // input.
            content = DimenUtils.filterInput(content);
            // Mode 0 posts a new comment on the course; any other mode posts a reply to replyId.
            if (commentMode == 0) {
                if(courseInfo == null){
                    return;
                }
                ReqBodyAddComment reqBodyAddComment = new ReqBodyAddComment(content, UserManager.getInstance().getUserInfo().getId()+"",
                        UserManager.getInstance().getUserInfo().getUserName(), " ", courseInfo.getId());
                ApiClient.getInstance().addComment(reqBodyAddComment, new HttpCallback<String>((Activity) mContext) {
                    @Override
                    public void onHandleSuccess(String s) {
                        ToastUtils.showLongTextToast(mContext, "true".equals(s) ? "评论成功！" : "评论失败！");
                        // Only a new top-level comment refreshes the comment count; replies do
                        // not.
                        loadComments();
                    }
                });
            } else {
                ReqBodyAddReply bodyAddReply = new ReqBodyAddReply(replyId, content, UserManager.getInstance().getUserInfo().getId()+"",
                        UserManager.getInstance().getUserInfo().getUserName(), " ", "0", "");
                ApiClient.getInstance().addCommentReply(bodyAddReply, new HttpCallback<String>((Activity) mContext) {
                    @Override
                    public void onHandleSuccess(String s) {
                        ToastUtils.showLongTextToast(mContext, "true".equals(s) ? "评论成功！" : "评论失败！");
                    }
                });
            }
            // The text is cleared and the popup closed as soon as the request is sent, not when it
            // returns.
            commentEdit.getText().clear();
            commentPopup.dismiss();
        } else if (id == R.id.tv_comment) {
            // A click from tv_comment always resets to new-comment mode, so a previous reply
            // target is not reused.
            commentMode = 0;
            showCommentPopup();
        }
    }

    /**
     * Inflates the popup layout once, at full width and wrap-content height. Focusable so the text
     * field can take keyboard input.
     */
    private void initCommentPopup() {
        View inflateRootView = LayoutInflater.from(mContext).inflate(R.layout.activity_add_edit_text, null);
        commentPopup = new PopupWindow(inflateRootView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        commentEdit = commentPopup.getContentView().findViewById(R.id.circleEt);
        sendView = (TextView) commentPopup.getContentView().findViewById(R.id.sendIv);
        sendView.setOnClickListener(this);
        commentPopup.setFocusable(true);
        commentPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * A logged-out user is sent to Login, and the calling activity is finished. Otherwise the
     * whole course is parcelled under "VideoListBean", which init reads only for its id. The toast
     * uses the application context because activity may be null.
     */
    public static void startLiveStudy(Activity activity, VideoCourseInfo courseInfo) {
        if(!UserManager.getInstance().isLoggedIn()){
            Intent LoginIntent =new Intent(activity,Login.class);
            activity.startActivity(LoginIntent);
            activity.finish();
            return;
        }
        if (courseInfo == null || activity == null) {
            ToastUtils.showLongTextToast(SampleApplication.getIntance(), "视频已下架，无法观看！");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("VideoListBean", courseInfo);
        Intent intent = new Intent(activity, LiveStudyActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }



    /**
     * Returns silently on an empty id or a null activity. This path has no login check and carries
     * the whitelist flag into init.
     */
    public static void startLiveStudyByCourseId(Activity activity, String courseId,boolean isWhiteListForLive) {
        if (TextUtils.isEmpty(courseId) || activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LiveStudyActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("isWhiteListForLive", isWhiteListForLive);
        activity.startActivity(intent);
    }

    /**
     * 0 means a new comment. Event 543 sets it from the event position, along with the replyId
     * that replies target.
     */
    private int commentMode = 0;
    private String replyId = "";

    /**
     * The popup is shown from a posted runnable, so it appears only once the anchor has a window
     * token and the activity is not finishing. The keyboard request runs immediately, outside that
     * runnable.
     */
    private void showCommentPopup() {
        if (tv_all_comment != null) {
            tv_all_comment.post(new Runnable() {
                @Override
                public void run() {
                    if (mContext != null && !((AppCompatActivity) mContext).isFinishing()
                            && tv_all_comment != null && tv_all_comment.getWindowToken() != null && tv_all_comment.getRootView() != null) {
                        commentPopup.showAtLocation(tv_all_comment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            });
        }
        DimenUtils.showSoftInput(mContext, commentEdit);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation reaches the player only after it has prepared and while it is not paused.
        if (isVideoStarted && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    public int getView() {
        return R.layout.activity_study_live;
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
    public void onPause() {
        // The player pauses before super.onPause and the analytics page end.
        GSYVideoManager.onPause();
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext,"ModuleStudyDetail");
    }

    @Override
    public void onResume() {
        // The player resumes before super.onResume. isPause is cleared afterwards.
        detailPlayer.getCurrentPlayer().onVideoResume(false);
        GSYVideoManager.onResume();
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext,"ModuleStudyDetail");
        isPause = false;

        //订单存在未支付完成的情况
        if (buyPopup != null && !buyPopup.isOrderCompleted() && buyPopup.isPayPending()) {
            ToastUtils.showShortTextToast(mActivity, R.string.pay_failed);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The current player is released only if it ever prepared. The orientation listener and
        // all videos are released in every case.
        if (isVideoStarted) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // Portrait is restored first. If the player was in window fullscreen, backFromWindowFull
        // consumes the back press and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this
        )) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * isrefresh true is the first load: it shows the dialog and runs initView. False is the
     * post-payment reload: it only refreshes the price bar. Both paths then rebuild the player and
     * push the course into fragments 0 and 1. Those fragment calls depend on pagerAdapter, which
     * initView creates.
     */
    public void loadCourse(String courseId,boolean isrefresh) {
        if(isrefresh){
            loadingDialog.show();
        }
        ApiClient.getInstance().loadVideoCourse(courseId, new HttpCallback<VideoCourseInfo>(mActivity) {
            @Override
            public void onHandleSuccess(VideoCourseInfo course) {
                courseInfo = course;
                if(isrefresh){
                    initView();//初始化视频，直播
                }else{
                    updatePriceInfo(courseInfo);//更新价格信息
                }
                setupVideoPlayer(courseInfo.getVideoUrl(),courseInfo.getTitle());
                ((FragmentLiveIntroduce)pagerAdapter.getFragment(0)).setCourseInfo(courseInfo);
                ((FragmentLiveCourse)pagerAdapter.getFragment(1)).setVideoList(courseInfo.getTvideoLists());
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // The dialog is dismissed under the same isrefresh condition that showed it.
                if(isrefresh){
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @BindView(R.id.ll_operate)
    public LinearLayout ll_operate;
    @BindView(R.id.ll_all_comment)
    public LinearLayout tv_all_comment;//评论

    @OnClick(R.id.tv_comment)
    public void showCommentBottomPopup(View view) {
        // Switches to the comments page at index 2.
        liveViewpager.setCurrentItem(2);
    }

    public BuyCoursePopup buyPopup;

    /**
     * One popup is reused, created with the courseInfo held at its first use. true passes no
     * video, so the popup binds the course; false passes the current videoInfo. bindCourseInfo
     * runs before every show.
     */
    private void showBuyPopup(boolean isCallFromShowBuyCoursePopup) {

        if (courseInfo == null) return;
        if (buyPopup == null) {
            buyPopup = new BuyCoursePopup(mContext, courseInfo);
        }
        if(isCallFromShowBuyCoursePopup){
            buyPopup.setVideoInfo(null);
        }else{
            buyPopup.setVideoInfo(videoInfo);
        }
        buyPopup.bindCourseInfo();
        buyPopup.showPopupWindow();
    }

    @BindView(R.id.tv_buy_tip)
    public TextView tv_buy_tip;

    @OnClick(R.id.tv_pay_video)
    public void showBuyCourseBottomPopup(View view) {
        if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
            HintUtils.showHint(mActivity, "暂不支持手机支付，请打开PC版付款!");
            return;
        }
        // Passes true, so the popup is bound to the course without a specific video.
        showBuyPopup(true);
    }

    @OnClick(R.id.tv_pay_video)
    public void videoPlay(View view) {
        showBuyPopup(false);
    }

    /**
     * buyPopup must exist. The course reloads 300 ms after the popup closes, with isrefresh false,
     * so only the price bar, player and fragments update and initView does not run again.
     */
    public void refreshCourseAfterPay() {
        buyPopup.dismiss();
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCourse(courseInfo.getId(), false);
            }
        }, 300);
    }

    @Subscribe
    public void onEventMainThread(EventCenter center) {
        // Events are dispatched by code. 543 opens reply input, with the mode from the position
        // and a String reply id from the data. 548 marks the current video paid. 552 switches to
        // the VideoInfo in the data. 553 reloads the comment count. 554 toasts and reloads the
        // course. Other codes are ignored.
        if (center != null) {
            if (center.getEventCode() == 543) {
                commentMode = center.getEventPosition();
                replyId = (String) center.getData();
                showCommentPopup();
            } else if (center.getEventCode() == 548) {
                refreshAfterPurchase();
            } else if(center.getEventCode() == 552){
                updateVideoInfo((VideoInfo)center.getData());
            }  else if(center.getEventCode() == 553){
                loadComments();
            } else if(center.getEventCode() == 554){
                ToastUtils.showShortTextToast(mContext, "购买成功！");
                refreshCourseAfterPay();
            }


        }
    }

    /**
     * Marks the local video paid without asking the server, redraws it through updateVideoInfo,
     * and resumes playback. videoInfo must be non-null.
     */
    private void refreshAfterPurchase() {
        videoInfo.setIsPay(1);//设置为已购买
        updateVideoInfo(videoInfo);//及时刷新视频信息

        GSYVideoManager.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayResultEvent event) {
        // Marking the order completed stops onResume from showing the pending-payment toast. Only
        // the first event that finds the pending flag acts, because the flag is cleared here.
        buyPopup.setOrderCompleted(true);
        if (buyPopup.isPayPending()) {
            buyPopup.setPayPending(false);
            if (event.isSuccess()) {
                ToastUtils.showShortTextToast(mContext, "支付成功！");
                refreshCourseAfterPay();
            } else {
                ToastUtils.showShortTextToast(mContext, "支付失败请重试！");
            }
        }
    }

    /**
     * Order matters. setupPlayerControls creates orientationUtils, which setupVideoPlayer's
     * onPrepared uses. setupViewPager creates pagerAdapter, which loadCourse uses right after this
     * returns.
     */
    private void initView() {

        //加载收藏icon
        updateCollectIcon(courseInfo.isIsCollect());

        //加载价格布局
        updatePriceInfo(courseInfo);

        //加载视频
        setupPlayerControls();
        setupViewPager();

        //加载评论条数
        loadComments();
        String videoUrl = courseInfo.getVideoUrl();
        // URLs ending in .swf or .html only trigger a warning toast; setup still continues.
        if(!TextUtils.isEmpty(videoUrl)&&(videoUrl.endsWith(".swf")||videoUrl.endsWith(".html"))){
            ToastUtils.showLongTextToast(mContext,"手机暂时不支持这个格式，欢迎去电脑端去学习！");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent and enables keyboard handling so the layout can adjust
        // when the comment keyboard opens.
        ImmersionBar.with(this).transparentStatusBar().keyboardEnable(true).init();
    }

    /**
     * The first call creates the badge at the top-end of the tab layout, offset by 10dp and 1dp. A
     * zero count hides the badge; any other count replaces the number.
     */
    private void updateBadge(int number) {
        if(badgeView == null){
            badgeView = new QBadgeView(mContext).bindTarget(liveSlidingTab)
                    .setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setBadgeNumber(number);
            badgeView.setGravityOffset(DisplayUtil.dp2px(mContext, 10.0F), DisplayUtil.dp2px(mContext, 1.0F), true);
        }
        if(number == 0){
            badgeView.hide(true);
        }else{
            badgeView.setBadgeNumber(number);
        }
    }

    @OnClick(R.id.tv_wx_share)
    public void shareToWechat(View view) {
        showShareUnsupported();
    }

    private void showShareUnsupported() {
        // Before a course has loaded, the click does nothing; afterwards it only shows a
        // not-supported toast.
        if (courseInfo == null) {
            return;
        }
        ToastUtils.showShortTextToast(mContext, "暂不支持分享！");
    }

}
