/*
 * Detail screen for one live session. It loads the session by id, or takes a passed-in LiveInfo,
 * then renders the times, speaker, banner and an HTML introduction in a WebView. The join button
 * becomes watch, replay or sign-up-and-pay. Purchase state comes from the LiveInfo isPay flag and
 * from checkPurchaseStatus, which stores it in hasPurchased. Unpaid sessions call requestSignOrder
 * to get an order and then open LiveCheckstandActivity. That screen's event 652 reaches
 * onEventMainThread, which marks the session paid and re-renders after a short delay. liveInfo
 * must be set before initView or any join click runs.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ApiClient;
import app.util.PhoneDialer;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.DateUtils;
import app.util3.DimenUtils;
import util.ToastUtils;

import user.UserManager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.LiveInfo;
import com.lanvilix.zhenlian.module.study.bean.LiveOrderResultBean;
import com.lanvilix.zhenlian.module.study.bean.ReqBodySignLive;

import http.HttpCallback;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

import lib.itkr.comm.mvp.XActivity;

public class LiveDetailActivity extends XActivity implements View.OnClickListener {
    public static final String EMPTY_PAGE_URL = "file:///android_asset/empty.html";

    public WebView webView;
    public LinearLayout backLayout;
    public TextView titleText;
    public BGABanner recommendBanner;
    private TextView registrationTimeText;
    private TextView registrationCountText;
    private TextView registrationCostText;
    private TextView meetingTimeText;
    private TextView liveTimeText;
    private TextView liveSpeakerText;
    private TextView meetingAddressText;
    private TextView sponsorText;
    private TextView callPhoneText;
    private TextView joinText;
    private TextView pageTitleText;
    private LinearLayout tipLayout;

    public BGABanner.Adapter bannerAdapter;
    /**
     * Set either from the intent in initData or by loadLiveInfo; initView, onClick and shareLive
     * all read it directly.
     */
    public LiveInfo liveInfo;
    /**
     * Stays null until requestSignOrder succeeds. onClick then uses it to choose between creating
     * a new order and reopening checkout with this one.
     */
    public LiveOrderResultBean orderResult;
    /**
     * Set only by checkPurchaseStatus. It is combined with isPay in onClick and forwarded to
     * LiveStudyActivity.
     */
    public boolean hasPurchased = false;

    public String liveId;

    /**
     * Re-renders every field from liveInfo, so it is called again after a reload or a payment.
     * Later steps overwrite the join button text set by earlier ones.
     */
    private void initView() {
        titleText.setText(liveInfo.getTitle());
        registrationCostText.setText("￥" + liveInfo.getSignCost());
        liveSpeakerText.setText(liveInfo.getSpeaker());
        if (!TextUtils.isEmpty(liveInfo.getLiveStartDate()) && !TextUtils.isEmpty(liveInfo.getLiveEndDate())) {
            // Dropping the first five characters turns a value in the form "yyyy-MM-dd HH:mm:ss"
            // into "MM-dd HH:mm:ss", so the year is not shown.
            String startTime = liveInfo.getLiveStartDate().substring(5);
            String endTime = liveInfo.getLiveEndDate().substring(5);

            String timeRage = startTime + " 至 " + endTime;
            liveTimeText.setText(timeRage);
        } else {
            liveTimeText.setText("未知");

        }

        if (!TextUtils.isEmpty(liveInfo.getLiveDesc())) {
            loadIntroHtml(liveInfo.getLiveDesc());
        }

        // Only the head picture is added, so the list holds zero or one entry. Autoplay therefore
        // ends up off, overriding the setting made in initBanner.
        ArrayList<String> imageUrlList = new ArrayList<>();
        if (!TextUtils.isEmpty(liveInfo.getHeadPictureUrl())) {
            imageUrlList.add(liveInfo.getHeadPictureUrl());
        }

        if (imageUrlList.size() > 1) {
            recommendBanner.setAutoPlayAble(true);
        } else {
            recommendBanner.setAutoPlayAble(false);
        }
        recommendBanner.setData(imageUrlList,null);
        // A session already marked paid gets the watch label instead of the sign-up text.
        if (liveInfo.getIsPay() == 1) {
            joinText.setText("观看直播");
        }
        // The end date is parsed as "yyyy-MM-dd HH:mm:ss". Once it has passed, the tip replaces
        // the join button, unless both a course id and a video id exist; in that case the button
        // offers the replay.
        if (!TextUtils.isEmpty(liveInfo.getLiveStartDate()) && !TextUtils.isEmpty(liveInfo.getLiveEndDate())) {
            long currentDate = new Date().getTime();
            long endDate = DateUtils.parseDate(liveInfo.getLiveEndDate(), "yyyy-MM-dd HH:mm:ss").getTime();
            if (currentDate > endDate) {
                tipLayout.setVisibility(View.VISIBLE);
                joinText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(liveInfo.getCourseId()) && !TextUtils.isEmpty(liveInfo.getVideoId())) {
                    tipLayout.setVisibility(View.GONE);
                    joinText.setVisibility(View.VISIBLE);
                    joinText.setText("观看回放");
                }


            }
        }


    }

    private void openCheckstand() {

        // No coupon and zero postage are passed, so the checkout shows the order total alone.
        LiveCheckstandActivity.startCheckstand(activity, orderResult, null, 0, "");
    }

    private void injectImageScaling() {
        //限制图片最大宽度
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++) " +
                " {" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }
    private void initBanner() {
        // Each banner item is a URL string. Its ImageView gets center-crop scaling, and the URL is
        // then handed to CommonUtils.loadCenterInsideImage.
        bannerAdapter = new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @NonNull String model, int position) {
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                CommonUtils.loadCenterInsideImage(itemView,""+model);
            }
        };
        recommendBanner.setAdapter(bannerAdapter);
        recommendBanner.setAutoPlayAble(true);
    }


    /**
     * Prepares the WebView for the introduction HTML. It enables JavaScript, fits pages to the
     * screen width through wide viewport and overview mode, and uses a single-column layout.
     */
    private void initWebView() {
        String appCachePath = Environment.getExternalStorageDirectory().toString() + "/liveintroduce";
        webView.getSettings().setAppCachePath(appCachePath);//缓存路径
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The Tracker hooks run before the default handling so that page loads are
                // recorded.
                Tracker.onPageFinished(this, view, url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                Tracker.onPageStarted(this, webView, url, bitmap);
                super.onPageStarted(webView, url, bitmap);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书校验失败时不继续加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                // JavaScript alerts are shown as a native dialog. Returning true tells the WebView
                // that the alert is handled here, and the page's script waits until
                // result.confirm() is called.
                AlertDialog.Builder b = new AlertDialog.Builder(context)
                        .setTitle("")
                        .setMessage(message)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Tracker.onClick(dialog, which);
                                result.confirm();
                            }

                        })
                        ;
                // The dialog cannot be cancelled, so the only way out is OK, which always confirms
                // the JsResult.
                b.setCancelable(false);
                b.create();
                b.show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        // Cache and history are cleared at setup so that each visit starts from a fresh load.
        webView.clearCache(true);
        webView.clearHistory();

    }

    /**
     * Detaches the WebView from its parent, stops loading and blanks it before destroying it. When
     * destroy succeeds, the field is nulled so later calls skip everything; any Throwable from
     * destroy is swallowed.
     */
    private void destroyWebView() {
        if (this.webView != null) {
            ViewParent parent = this.webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.webView);
            }
            this.webView.stopLoading();
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.clearHistory();
            this.webView.loadUrl("about:blank");
            webView.removeAllViews();
            try {
                this.webView.destroy();
                this.webView = null;
            } catch (Throwable ignored) {
            }
        }

    }

    public static void launch(Activity activity, String id) {

        // Without a login, the user is sent to Login and the calling activity is finished, so the
        // detail screen is not opened.
        if (!UserManager.getInstance().isLoggedIn()) {
            activity.startActivity(new Intent(activity, Login.class));
            activity.finish();
            return;
        }
        Intent intent = new Intent(activity, LiveDetailActivity.class);
        // Only the id is passed; initData then loads the full session from the server.
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_meeting_detial;
    }

    @Override
    public void bindUI(View $) {
        super.bindUI($);
        webView = (WebView) findViewById(R.id.wv);
        backLayout = (LinearLayout) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.tv_title);
        recommendBanner = (BGABanner) findViewById(R.id.recommed_banner);
        registrationTimeText = (TextView) findViewById(R.id.tv_registration_time);
        registrationCountText = (TextView) findViewById(R.id.tv_registration_count);
        registrationCostText = (TextView) findViewById(R.id.tv_registration_cost);
        meetingTimeText = (TextView) findViewById(R.id.tv_meeting_time);
        liveTimeText = (TextView) findViewById(R.id.tv_live_time);
        liveSpeakerText = (TextView) findViewById(R.id.tv_live_speaker);
        meetingAddressText = (TextView) findViewById(R.id.tv_meeting_addres);
        sponsorText = (TextView) findViewById(R.id.tv_sponsor);
        callPhoneText = (TextView) findViewById(R.id.tv_call_phone);
        joinText = (TextView) findViewById(R.id.tv_join);
        pageTitleText = (TextView) findViewById(R.id.tv_page_title);
        tipLayout = (LinearLayout) findViewById(R.id.ll_tip);

        // The registration, meeting, address, sponsor and share views are hidden; this screen
        // fills only the live-session fields.
        findViewById(R.id.ll_registration_time).setVisibility(View.GONE);
        findViewById(R.id.ll_registration_count).setVisibility(View.GONE);

        findViewById(R.id.ll_meeting_time).setVisibility(View.GONE);
        findViewById(R.id.ll_meeting_addres).setVisibility(View.GONE);
        findViewById(R.id.ll_sponsor).setVisibility(View.GONE);
        findViewById(R.id.tv_share).setVisibility(View.GONE);

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        backLayout.setOnClickListener(this);
        findViewById(R.id.tv_join).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_call_phone).setOnClickListener(this);
        // initView relies on the banner adapter and the WebView settings prepared here.
        initBanner();
        initWebView();
    }

    public void checkPurchaseStatus() {
        // The reply counts as paid only when it is the exact string "true"; any other reply leaves
        // the button as initView set it.
        ApiClient.getInstance().checkLivePaid(liveInfo.getId(), new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String data) {
                if ("true".equals(data)) {
                    hasPurchased = true;
                    joinText.setText("观看直播");
                    joinText.setVisibility(View.VISIBLE);
                    joinText.setEnabled(true);
                    // When a recorded replay exists, the paid user gets the replay label instead.
                    if (!TextUtils.isEmpty(liveInfo.getCourseId()) && !TextUtils.isEmpty(liveInfo.getVideoId())) {
                        joinText.setText("观看回放");
                    }
                }

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        pageTitleText.setText("直播详情");
        Intent intent = getIntent();
        liveId = intent.getStringExtra("id");

        // With no id, the caller passed a full LiveInfo. It is rendered immediately and then
        // refreshed from the server by its id.
        if (TextUtils.isEmpty(liveId)) {
            liveInfo = (LiveInfo) intent.getParcelableExtra("LiveInfo");
            liveId = liveInfo.getId();
            initView();
            loadLiveInfo();
        } else {
            loadLiveInfo();
        }

    }

    public void openLiveStudy(String courseId) {
        // hasPurchased is forwarded so that the study screen receives the purchase state found
        // here.
        LiveStudyActivity.startLiveStudyByCourseId(activity, courseId, hasPurchased);
    }

    public void loadLiveInfo() {
        // On success, replaces liveInfo, re-renders, and then asks the server for the purchase
        // status. A null body leaves the screen unchanged.
        ApiClient.getInstance().loadLive(liveId, new HttpCallback<LiveInfo>(activity) {
            @Override
            public void onHandleSuccess(LiveInfo liveInfo) {
                if (liveInfo != null) {
                    LiveDetailActivity.this.liveInfo = liveInfo;
                    initView();
                    checkPurchaseStatus();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posted on the activity handler with a 400 ms delay. It then marks the session paid locally
     * and re-renders, so the join button switches to watch without a reload from the server.
     */
    private void markPaidAndRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                liveInfo.setIsPay(1);
                initView();

            }
        }, 400);
    }

    private void setJoinButton(String text, boolean enabled) {
        joinText.setText(text);
        if (enabled) {
            joinText.setTextColor(CommonUtils.getColorById(context, R.color.white));
            joinText.setBackgroundResource(R.drawable.selector_check_when_press);
            joinText.setEnabled(true);
        } else {
            joinText.setTextColor(CommonUtils.getColorById(context, R.color.text_color_666));
            joinText.setBackgroundColor(CommonUtils.getColorById(context, R.color.gray_white));
            joinText.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        // CommonUtils.isRapidRepeat(1000) filters repeated taps before any action runs.
        if (CommonUtils.isRapidRepeat(1000)) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_share:
                shareLive();
                break;
            case R.id.tv_join:
                long currentDate = new Date().getTime();
                // With no end date, endDate stays 0, so the current time is always later. A
                // session with both a course id and a video id then goes straight to replay.
                long endDate = 0;
                if (!TextUtils.isEmpty(liveInfo.getLiveEndDate())) {
                    endDate = DateUtils.parseDate(liveInfo.getLiveEndDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                }

                // Replay takes priority over payment state: an ended session with a course id and
                // a video id opens the study screen.
                if (currentDate > endDate && !TextUtils.isEmpty(liveInfo.getCourseId()) && !TextUtils.isEmpty(liveInfo.getVideoId())) {
                    openLiveStudy(liveInfo.getCourseId());
                    return;
                }
                // Either a paid flag from the server or a confirmed purchase opens the live
                // player, with a watch URL built from the session's channel.
                if (liveInfo.getIsPay() == 1 || hasPurchased) {
                    LiveAcitivity.start(activity, liveInfo.getTitle(), "https://live.polyv.cn/watch/" + liveInfo.getChannel());
                } else {
                    if (orderResult == null) {//未报名，先报名再支付
                        requestSignOrder();
                    } else {//已报名，直接支付
                        openCheckstand();
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyWebView();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, "MeetingDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "MeetingDetailActivity");
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null || activity == null) {
            return;
        }
        switch (eventCenter.getEventCode()) {
            case 652:
                markPaidAndRefresh();
                break;

            default:
                break;
        }
    }

    public void loadIntroHtml(String content) {
        // The content is wrapped by wrapHtml and loaded with an about:blank base URL in UTF-8.
        String data = "<style>img{display:block;margin:0 auto;width:100%;height:auto;}span{font-size:15px;}</style>" + content;
        webView.loadDataWithBaseURL("about:blank", wrapHtml(content), "text/html", "UTF-8", "");
    }

    /**
     * Adds a device-width viewport that cannot be zoomed. Its CSS caps images and tables at the
     * screen width and sets span text to 15px.
     */
    public static String wrapHtml(String content) {
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "<style>span{font-size:15px;}</style>" +
                "<style>table{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>" + content + "</body></html>";
        return html;
    }


    /**
     * Composes a plain-text share message from the title, speaker and introduction and hands it to
     * PhoneDialer.shareText. The tv_share button that calls this is hidden in bindUI.
     */
    private void shareLive() {
        String meetingUrl = "http://course.site.example/index.html#/pages/video/liveDetail?lid=" + liveInfo.getId();
        String trimeUrl = DimenUtils.encodeUrl(meetingUrl);
        String url = "http://course.site.example/wechat_oauth.php?url=" + trimeUrl;
        String introduce = liveInfo.getIntroduce();
        String content = "【在线学习】\n" +
                liveInfo.getTitle() + "\n" +
                "主讲人：" + liveInfo.getSpeaker() + "\n" +
                introduce + "主讲内容：" + introduce + "\n" +
                "http://course.site.example/index.html#/pages/video/liveDetail?lid=";
        PhoneDialer.shareText(context, content);
    }

    /**
     * Creates a sign-up order for the session. A zero-priced order is treated as paid at once;
     * otherwise checkout opens with the new order, which onClick reuses on later taps.
     */
    public void requestSignOrder() {
        showLoadingDialog();
        ReqBodySignLive reqBodySignLive = new ReqBodySignLive(liveInfo.getId());
        ApiClient.getInstance().saveLiveSign(reqBodySignLive, new HttpCallback<LiveOrderResultBean>(activity) {
            @Override
            public void onHandleSuccess(LiveOrderResultBean orderResultBean) {
                if (orderResultBean != null) {
                    orderResult = orderResultBean;
                    if (orderResultBean.getTotalPrice() == 0) {
                        ToastUtils.showShortTextToast(context, "支付成功！");
                        markPaidAndRefresh();
                    } else {
                        openCheckstand();
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

}
