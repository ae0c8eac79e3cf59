/*
 * Shows one meeting's details and lets a logged-in user sign up for it or call its sponsor. start
 * checks the login and passes the meeting id; initData keeps that id or, when the id is 0, takes a
 * MeetingInfo parcel and renders it at once. Each onResume fetches the meeting by meetingId and,
 * on a non-null result, replaces meetingInfo and reruns initView. initView fills the text rows,
 * the head-picture banner, the HTML description in the WebView and the state of the sign-up
 * button. The WebView is set up in bindEvent and torn down in onDestroy, and an EventBus event
 * with code 605 closes the screen.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.MeetingInfo;

import app.api.ApiClient;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.DateUtils;
import util.ToastUtils;

import http.HttpCallback;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import lib.itkr.comm.mvp.XActivity;

import shop.presenter.GoodsDetailPresenter;

import user.UserManager;

/**
 * 会议介绍
 */

public class MeetingDetailActivity extends XActivity implements View.OnClickListener {

    public static final String EMPTY_PAGE_URL = "file:///android_asset/empty.html";


    /**
     * Set up in initWebView; destroyWebView sets this back to null once the WebView is destroyed.
     */
    public WebView webView;
    public LinearLayout backLayout;
    public TextView titleView;
    public BGABanner recommendBanner;
    public BGABanner.Adapter bannerAdapter;
    /** 报名时间 */
    private TextView registrationTimeView;
    /** 报名人数 */
    private TextView registrationCountView;
    /** 报名金额 */
    private TextView registrationCostView;
    /** 会议时间 */
    private TextView meetingTimeView;
    /** 会议地址 */
    private TextView addressView;
    /** 主办方 */
    private TextView sponsorView;
    /** 联系电话 */
    private TextView callPhoneView;

    /** 立即报名 */
    private TextView joinView;

    /**
     * The meeting being shown; onResume replaces it with each non-null server result, and onClick
     * and initView read it.
     */
    public MeetingInfo meetingInfo;
    /**
     * 0 means no id was passed in the intent; then the id is taken from the MeetingInfo parcel
     * instead.
     */
    public int meetingId = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        // With an id, nothing is rendered here; the first render waits for the request that
        // onResume starts.
        meetingId = getIntent().getIntExtra("id",0);
        if (meetingId == 0){
            meetingInfo= getIntent().getParcelableExtra("MeetingInfo");
            meetingId = meetingInfo.getId();
            // initView writes to the views found in bindUI, so those must already be bound when
            // this runs.
            initView();
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        webView = findViewById(R.id.wv);
        backLayout = findViewById(R.id.back);
        titleView = findViewById(R.id.tv_title);
        recommendBanner = findViewById(R.id.recommed_banner);

        registrationTimeView = findViewById(R.id.tv_registration_time);
        registrationCountView = findViewById(R.id.tv_registration_count);
        registrationCostView = findViewById(R.id.tv_registration_cost);
        meetingTimeView = findViewById(R.id.tv_meeting_time);
        addressView = findViewById(R.id.tv_meeting_addres);
        sponsorView = findViewById(R.id.tv_sponsor);
        callPhoneView = findViewById(R.id.tv_call_phone);
        joinView = findViewById(R.id.tv_join);


        // The layout's speaker and live-time rows are hidden for meetings.
        findViewById(R.id.ll_live_speaker).setVisibility(View.GONE);
        findViewById(R.id.ll_live_time).setVisibility(View.GONE);
    }

    public void loadMeetingInfo(){
        // The callback is bound to this activity; a null body leaves the current meetingInfo and
        // views as they are.
        ApiClient.getInstance().loadMeeting(meetingId,new HttpCallback<MeetingInfo>(activity) {
            @Override
            public void onHandleSuccess(MeetingInfo data) {
                if (data != null){
                    meetingInfo = data;
                    initView();
                }
            }

        });
    }

    public void loadMeetingDesc(String htmlStr){
        String html = "<style>img{display:block;margin:0 auto;width:100%;height:auto;}span{font-size:15px;}</style>"+htmlStr;
        // wrapHtml wraps the raw description in a full page with a viewport tag and width limits
        // for images and tables. The about:blank base URL and the empty history URL are passed to
        // loadDataWithBaseURL with the HTML.
        webView.loadDataWithBaseURL("about:blank", wrapHtml(htmlStr), "text/html", "UTF-8", "");
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        Intent intent;
        switch (view.getId()) {
            // The back row, the share, phone and join buttons all reach this switch through the
            // listeners set in bindEvent.
            case R.id.back:
                finish();
                break;
            case R.id.tv_share:
                // The share button is hidden in bindEvent, so this toast only shows if it is made
                // visible again.
                showShareUnsupported();

                break;
            case R.id.tv_call_phone:
                //跳转到拨号界面，同时传递电话号码
                if (meetingInfo != null && !TextUtils.isEmpty(meetingInfo.getSponsorPhone())) {
                    // The number is checked again in dialPhone, which also rejects numbers that
                    // fail CommonUtils.isValidPhoneNumber.
                    dialPhone(meetingInfo.getSponsorPhone());
                } else {
                    ToastUtils.showShortTextToast(context, "手机号未知！");
                }
                break;
            case R.id.tv_join:
                intent = new Intent(this, SignUpMeetingActivity.class);
                // SignUpMeetingActivity receives the meeting under the same "MeetingInfo" key that
                // initData reads.
                intent.putExtra("MeetingInfo", meetingInfo);
                startActivity(intent);
                break;

        }
    }

    private void dialPhone(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum) || !CommonUtils.isValidPhoneNumber(phoneNum)) {
            ToastUtils.showShortTextToast(context, "手机号不正确！请联系客服询问！");
        } else {
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, then the WebView is detached and destroyed.
        destroyWebView();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null && activity != null) {
            switch (event.getEventCode()) {
                // Any other event code is ignored, and a null event or activity is skipped.
                case 605:
                    activity.finish();
                    break;
            }
        }
    }

    private void injectImageScaleScript() {
        // 让图片自适应屏幕大小
        String javascript = "javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()";
        // Loading a javascript: URL runs the script in the page that is already loaded, so it has
        // to follow the page load to find the img elements.
        webView.loadUrl(javascript);
    }

    private void showShareUnsupported() {
        ToastUtils.showShortTextToast(context, "暂不支持分享！");
    }

    /**
     * Greys out and disables the join button with the given text. Once disabled, nothing in this
     * class enables it again.
     */
    private void showSignStatus(String content){
        joinView.setText(content);
        joinView.setTextColor(CommonUtils.getColorById(context, R.color.text_color_666));
        joinView.setBackgroundColor(CommonUtils.getColorById(context, R.color.gray_white));
        joinView.setEnabled(false);
    }

    @Override
    public GoodsDetailPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meeting_detial;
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
        loadMeetingInfo();
    }

    private void initBanner(){
        // Each banner item is an ImageView filled from an image URL string; the string
        // concatenation turns the model into the String the loader takes.
        bannerAdapter = new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                CommonUtils.loadCenterInsideImage(itemView, "" + model);
            }
        };
        recommendBanner.setAdapter(bannerAdapter);
        // Autoplay is switched on here, but initView sets it again from the number of pictures.
        recommendBanner.setAutoPlayAble(true);
    }

    private void initView(){
        titleView.setText(meetingInfo.getTitle());
        // The dates are shown exactly as the server sends them; the checks below parse the same
        // strings as "yyyy-MM-dd HH:mm:ss".
        registrationTimeView.setText(meetingInfo.getSignStartDate() + " 至 " + meetingInfo.getSignEndDate());
        registrationCountView.setText(meetingInfo.getActualNumber() + "/" + meetingInfo.getMaxNumber());
        registrationCostView.setText("￥" + meetingInfo.getSignCost());
        meetingTimeView.setText(meetingInfo.getMeetingStartDate() + " 至 " + meetingInfo.getMeetingEndDate());
        addressView.setText(meetingInfo.getAddress());
        sponsorView.setText(meetingInfo.getSponsorCompany());
        if (!TextUtils.isEmpty(meetingInfo.getMeetingDesc())){
            loadMeetingDesc(meetingInfo.getMeetingDesc());
        }
        // The list holds only the head picture, or nothing when it is empty, and autoplay is
        // wanted only for more than one picture.
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(meetingInfo.getHeadPictureUrl())){
            list.add(meetingInfo.getHeadPictureUrl());
        }
        if (list.size() > 1) {
            recommendBanner.setAutoPlayAble(true);
        } else {
            recommendBanner.setAutoPlayAble(false);
        }
        recommendBanner.setData(list, null);


        // The three checks run in order and each one overwrites the button text, so the last one
        // that holds wins. For example, a meeting whose sign-up has closed and that has 50 of 50
        // places taken shows "报名人数已满".
        long curTime = new Date().getTime();

        if (curTime < DateUtils.parseDate(meetingInfo.getSignStartDate(), "yyyy-MM-dd HH:mm:ss").getTime()){
            showSignStatus("报名未开始");
        }

        if (curTime > DateUtils.parseDate(meetingInfo.getSignEndDate(), "yyyy-MM-dd HH:mm:ss").getTime()){
            showSignStatus("报名已截止");
        }

        // Only an exact match counts as full; for example, 49 of 50 leaves the button enabled.
        if (meetingInfo.getActualNumber() == meetingInfo.getMaxNumber()){
            showSignStatus("报名人数已满");
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        backLayout.setOnClickListener(this);
        // The join, share and phone buttons are looked up again by id; the same views are held in
        // fields from bindUI.
        findViewById(R.id.tv_join).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_call_phone).setOnClickListener(this);
        initBanner();

        // The WebView is set up after the click listeners and the banner, before any description
        // can be loaded into it.
        initWebView();
        findViewById(R.id.tv_share).setVisibility(View.GONE);
    }


    /**
     * Lets the anonymous WebChromeClient below reach this activity's context field for its dialog.
     */
    public static Context getActivityContext(MeetingDetailActivity activity) {
        return activity.context;
    }


    private void initWebView(){
        // The app cache goes to a "liveintroduce" folder at the root of external storage.
        String liveWebviewCachePath = Environment.getExternalStorageDirectory().toString() + "/liveintroduce";
        webView.getSettings().setAppCachePath(liveWebviewCachePath);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // 让webView支持HTML的viewport属性，就是<meta metadata中定义的view port>
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Tracker.onPageFinished(this, view, url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Tracker.onPageStarted(this, view, url, favicon);
                super.onPageStarted(view, url, favicon);
            }

            // 证书校验失败时不继续加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load, so pages with a failing certificate stay
                // blank.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the clicked link in this same WebView rather than handing it to another
                // app.
                view.loadUrl(url);
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            /*处理alert弹出框*/
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                // Returning true tells the WebView the alert is handled here; the dialog cannot be
                // dismissed except by the button, which confirms the JsResult so the page's script
                // can continue.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext(MeetingDetailActivity.this))
                        .setTitle("")
                        .setMessage(message)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Tracker.onClick(dialog, which);
                                result.confirm();
                            }
                        });
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {

            }
        });
        // Clears the cache and history on each setup, so every page load starts from the network.
        webView.clearCache(true);
        webView.clearHistory();
    }

    /**
     * 销毁 WebView
     */
    private void destroyWebView() {
        if (webView != null) {
            // The WebView is removed from its parent before it is destroyed, since destroy is
            // meant for a WebView that is no longer attached to the view tree.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            // Loading about:blank after stopLoading and disabling JavaScript leaves the old page
            // without running scripts before destroy.
            webView.loadUrl("about:blank");
            webView.removeAllViews();

            try {
                webView.destroy();
                // The field is cleared only when destroy returns normally; a Throwable from
                // destroy is swallowed and the reference kept.
                webView = null;
            } catch (Throwable ex) {

            }
        }
    }

    public static void start(Activity activity, int id) {
        // A user who is not logged in is sent to Login, and the calling activity is finished
        // instead of this screen opening.
        if (!UserManager.getInstance().isLoggedIn()) {
            activity.startActivity(new Intent(activity, Login.class));
            activity.finish();
            return;

        }
        Intent intent = new Intent(activity, MeetingDetailActivity.class);
        intent.putExtra("id",id);
        activity.startActivity(intent);
    }

    /**
     * Wraps an HTML fragment in a full page with a device-width viewport that cannot be zoomed,
     * images and tables capped at the screen width and span text set to 15px.
     */
    public static String wrapHtml(String html) {
        return "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "<style>span{font-size:15px;}</style>" +
                "<style>table{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>" + html + "</body></html>";
    }

}
