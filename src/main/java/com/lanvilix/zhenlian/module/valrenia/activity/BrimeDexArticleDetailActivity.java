/*
 * Shows one content item in a web view and lets the user share either the item or a
 * doctor-registration page. launch() puts the page URL and a ListBean into the Intent. initData()
 * reads both back, loads the URL and fills the title bar, relying on bindUI() having already set
 * webView and the text views. bindEvent() wires the click handlers and configures the web view.
 * The share and identification clicks set isArticle and open one reused ShareTypeSelectPopup; its
 * selection builds a link and calls doShare(), which sends a web-page share through ShareHelper.
 * onDestroy() detaches and destroys the web view.
 */
package com.lanvilix.zhenlian.module.valrenia.activity;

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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.valrenia.bean.ContentDataBean;
import com.lanvilix.zhenlian.module.valrenia.widget.NewWebView;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.config2.AppConstants;
import app.config2.UserSession;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.ShareHelper;
import share.ShareTypeSelectPopup;

import org.greenrobot.eventbus.Subscribe;

import lib.itkr.comm.mvp.XActivity;

public class BrimeDexArticleDetailActivity extends XActivity implements View.OnClickListener {

    /**
     * Points into the app's assets folder through WebView's android_asset path.
     */
    public static final String EMPTY_PAGE_URL = "file:///android_asset/empty.html";//注意：这里有三个斜杠

    /**
     * initData() replaces this with the Intent extra, so it is null if the launch supplied no
     * "Url" extra.
     */
    public String url = "";
    public ContentDataBean.ListBean article;
    public NewWebView webView;
    public LinearLayout backLayout;
    public TextView titleView, nameView;
    public ShareTypeSelectPopup sharePopup;

    /**
     * Read only when a popup option is chosen, so the most recent click decides which link and
     * text are shared.
     */
    public boolean isArticle = true;//true 分享文章，false 分享医生注册页


    /**
     * The extra keys "Url" and "ContentDataBeanListBean" must match the ones initData() reads. The
     * bean travels as a Parcelable extra.
     */
    public static void launch(Activity activity, ContentDataBean.ListBean bean, String url) {
        Intent intent = new Intent(activity, BrimeDexArticleDetailActivity.class);
        intent.putExtra("Url", url);
        intent.putExtra("ContentDataBeanListBean", bean);
        activity.startActivity(intent);
    }

    /**
     * 将html格式内容加入html标签生成网页
     *
     * @param html
     * @return 完整模板格式
     */
    public static String wrapHtml(String html) {//控制图片最大宽度，使图片自适应
        // Example: "<p>x</p>" becomes the fixed head (device-width viewport, images and tables
        // capped at 100% width, spans at 15px) followed by <body><p>x</p></body></html>. The input
        // is inserted unescaped.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style><style>span{font-size:15px;}</style><style>table{max-width: 100%; width:auto; height:auto;}</style></head><body>" + html + "</body></html>";
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brimedex_article_detial;
    }

    @Override
    public void initData(Bundle bundle) {
        // The URL is loaded before initView(). initView() dereferences article, so a launch
        // without the bean extra fails there.
        url = getIntent().getStringExtra("Url");
        article = getIntent().getParcelableExtra("ContentDataBeanListBean");
        loadWebUrl(url);
        initView();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // The casts assume the layout types: wv must be a NewWebView and back must be a
        // LinearLayout.
        webView = (NewWebView) findViewById(R.id.wv);
        backLayout = (LinearLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.tv_title);
        nameView = (TextView) findViewById(R.id.tv_name);
    }

    public void loadWebUrl(String webUrl) {
        CommonUtils.logLongMessage("webUrl", webUrl);
        webView.loadUrl(webUrl);
    }

    private void callEndRead() {
        // Runs the page-defined function $endRead through a javascript: URL. No result comes back
        // to the app.
        webView.loadUrl("javascript:$endRead()");
    }

    public static String buildJsCall(String jsAction, String content) {
        String jScmd;
        // Null or empty content becomes an empty JSON object, so the placeholder and default forms
        // always get an argument.
        if (TextUtils.isEmpty(content)) content = "{}";
        if (TextUtils.isEmpty(jsAction)) {
            jScmd = String.format("javascript:%s", jsAction);
        } else if (jsAction.contains("#result#")) {
            jScmd = jsAction.replace("#result#", content);
            jScmd = String.format("javascript:%s", jScmd);
        } else if (jsAction.endsWith("(")) {
            // A trailing parenthesis is dropped and the content is ignored: "reload(" gives
            // "javascript:reload".
            jsAction = jsAction.substring(0, jsAction.length() - 1);
            jScmd = String.format("javascript:%s", jsAction);
        } else {
            // The default form passes content as one quoted string: "toast" with "hi" gives
            // "javascript:toast('hi')".
            jScmd = String.format("javascript:" + jsAction + "('%s')", content);
        }
        return jScmd;
    }

    private void scaleImages() {
        // The injected script walks every img element, caps its width at the page width and keeps
        // the height proportional. This matches the img rule in wrapHtml's style.
        webView.loadUrl("javascript:" +
                "(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");

    }

    private void initWebView() {
        String appCachePath = Environment.getExternalStorageDirectory().toString() + "/brimeDexDetail";
        webView.getSettings().setAppCachePath(appCachePath);
        // LOAD_NO_CACHE sends every load to the network. Together with clearCache(true) and
        // clearHistory() at the end, each opening starts with no cached content and no back
        // history.
        webView.getSettings().setCacheMode(webView.getSettings().LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(true);
        // JavaScript and DOM storage must be on for page scripts and for javascript: URLs such as
        // callEndRead()'s.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        // SINGLE_COLUMN, together with the wide viewport and overview mode, fits the content to
        // the screen width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);//自适应屏幕
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {//JavaScript的警报
                AlertDialog.Builder builder = new AlertDialog.Builder(getContextOf(BrimeDexArticleDetailActivity.this));
                builder.setTitle("").setMessage(message).setPositiveButton("ok",
                        new DialogInterface.OnClickListener() {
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
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Reports page start and finish to the Tracker hooks before the default handling
                // runs.
                Tracker.onPageFinished(this, view, url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Tracker.onPageStarted(this, view, url, favicon);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page is not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The hit-test result describes the element last touched. An empty extra or
                // UNKNOWN_TYPE is treated as a redirect and only logged.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (TextUtils.isEmpty(hitTestResult.getExtra()) || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                    //这是一次重定向
                    Log.e("重定向", "重定向: " + hitTestResult.getType() + " && EXTRA（）" + hitTestResult.getExtra() + "------");
                    Log.e("重定向", "GetURL: " + view.getUrl() + "\ngetOriginalUrl()" + view.getOriginalUrl());
                    String URL = "URL: " + url;
                }
                // http and https links load in this same web view. Any other scheme goes to the
                // system as an ACTION_VIEW Intent, and returning true keeps WebView from loading
                // it. If no app handles the scheme, the exception is caught and only printed.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return false;
                } else {//处理非网络url
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                .parse(url));
                        getActivityOf(BrimeDexArticleDetailActivity.this).startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        });
        // Runs after both clients are set and clears the cache and history left by earlier loads.
        webView.clearCache(true);
        webView.clearHistory();
    }

    private void initView() {
        // The title comes from the article; the second line is fixed text.
        titleView.setText(article.getName());
        nameView.setText("奖励金10元");
    }

    /**
     * 清空WebView，释放WebView
     */
    private void releaseWebView() {
        // The view is detached from its parent before destroy(). Loading stops, JavaScript is
        // turned off and about:blank is loaded so no page script keeps running. webView becomes
        // null only if destroy() does not throw, and any Throwable from destroy() is ignored. The
        // null guard makes a repeat call do nothing.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) ((ViewGroup) parent).removeView(webView);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            try {
                webView.destroy();
                webView = null;
            } catch (Throwable ex) {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // A click within 1000 ms of the previous one, as judged by isRapidRepeat, is dropped
        // before any id dispatch.
        if (CommonUtils.isRapidRepeat(1000L)) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.iv_share:
                // isArticle must be set before the popup opens, because the selection callback
                // reads it.
                isArticle = true;
                showSharePopup();
                break;

            case R.id.ll_identification:
                isArticle = false;
                showSharePopup();
                break;
        }
    }

    private void showSharePopup() {
        // The popup and its listener are created once and reused. The listener reads isArticle and
        // article when an option is chosen, not when it is created.
        if (sharePopup == null) {
            sharePopup = new ShareTypeSelectPopup(context);
            sharePopup.setListener(new ShareTypeSelectPopup.ShareSelectListener() {
                @Override
                public void onSelect(int type) {
                    // The article link carries the article id; the registration link carries the
                    // signed-in account from UserSession.
                    String realUrl = isArticle
                            ? "http://share.uat.example/#/contentDetail?id=" + article.getId()
                            : "http://share.uat.example/#/registerDoctor?tokenUser=" + UserSession.getInstance().getAccount();
                    SHARE_MEDIA shareType = null;
                    // Only types 0 and 1 map to a platform from AppConstants.shareMediaTypes. Any
                    // other type leaves shareType null, and that null is passed on to doShare().
                    if (type == 0) {
                        shareType = AppConstants.shareMediaTypes[0];
                    } else if (type == 1) {
                        shareType = AppConstants.shareMediaTypes[1];
                    }
                    shareFrom(BrimeDexArticleDetailActivity.this, realUrl, shareType);
                }
            });
        }
        sharePopup.showPopupWindow();
    }

    private void doShare(String shareableUrl, SHARE_MEDIA platform) {
        // An empty name falls back to a fixed placeholder, and an empty getAvatarUrl() falls back
        // to a fixed label. The title joins the two with no separator.
        String doctorName = TextUtils.isEmpty(UserSession.getInstance().getName()) ? "佚名" : UserSession.getInstance().getName();
        String doctorTitle = TextUtils.isEmpty(UserSession.getInstance().getAvatarUrl()) ? "医生" : UserSession.getInstance().getAvatarUrl();

        String title = doctorName + doctorTitle + "给您推荐了好工具";
        String content = "【健康助手APP】让看病更轻松，学习可以赚钱；";

        // An article share replaces the default title and uses the article name as the body text.
        // A registration share keeps the defaults.
        if (isArticle) {
            title = doctorName + doctorTitle + "给您推荐了一篇好文章";
            content = article.getName();
        }

        // All four callbacks are empty, so the screen is told nothing about share success, errors
        // or cancellation.
        ShareHelper.shareWebPageToPlatform(activity, shareableUrl, title,
                content, "", R.drawable.icon_share, platform, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
    }

    /**
     * These static helpers let the inner classes reach doShare, context and activity by taking the
     * activity as an explicit argument.
     */
    public static void shareFrom(BrimeDexArticleDetailActivity activity, String url, SHARE_MEDIA platform) {
        activity.doShare(url, platform);
    }

    public static Context getContextOf(BrimeDexArticleDetailActivity activity) {
        return activity.context;
    }

    public static Activity getActivityOf(BrimeDexArticleDetailActivity activity) {
        return activity.activity;
    }

    /**
     * Receives EventCenter posts but does nothing with them.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean onImmersionBar() {
        // Sets a white status bar with dark icons. fitsSystemWindows keeps content below the bar,
        // and keyboardEnable lets the layout adjust when the soft keyboard shows.
        ImmersionBar.with(this)
                .fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onResume report page end and page start under the same page name, so the
        // analytics pair matches.
        AnalyticsHelper.pageEndAndPause(context, "BrimeDexArticleDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "BrimeDexArticleDetailActivity");
    }

    @Override
    public void onDestroy() {
        // super.onDestroy() runs first; the web view is torn down after it.
        super.onDestroy();
        releaseWebView();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Only the back, share and identification views use this listener, and their ids drive the
        // switch in onClick().
        backLayout.setOnClickListener(this);
        webView.setOnScrollChangeListener(new NewWebView.OnScrollChangeListener() {
            @Override
            public void onReachBottom(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onReachTop(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

            }
        });
        findViewById(R.id.ll_identification).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        // The web view's settings and clients are applied here, at the end of event binding.
        initWebView();
    }
}
