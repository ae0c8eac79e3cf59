/*
 * Shows the URL passed by start in a WebView, with an optional title bar, and plays the page's
 * HTML5 fullscreen video in the videoview frame in landscape. init reads the title and url extras,
 * wires the back buttons, configures the WebView in initWebView and then loads the url. The chrome
 * client's onShowCustomView and onHideCustomView share the customView and customViewCallback
 * fields. inCustomView reads that state, so the back key leaves fullscreen before it navigates.
 * onDestroy calls releaseWebView to tear the WebView down.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

import event.ExitEvent;

import app.util3.AnalyticsHelper;

public class LiveAcitivity extends BaseActivity {


    @BindView(R.id.wv)
    public WebView webView;
    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;
    @BindView(R.id.video_view)
    public FrameLayout videoview;
    /**
     * Assigned only in initWebView, so hideCustomView can run only after init.
     */
    private WebChromeClient chromeClient;
    /**
     * customView and customViewCallback are set together in onShowCustomView and cleared in
     * onHideCustomView; a non-null customView means a fullscreen video is in videoview.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    private String url;
    /**
     * Updated from onConfigurationChanged with the last landscape or portrait orientation
     * reported; starts true.
     */
    private Boolean isPortrait = true;

    /**
     * 跳转url
     */
    public static void start(Activity context, String title, String url) {
        // init reads both extras; a missing or empty title hides the title bar.
        Intent intent = new Intent(context, LiveAcitivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onExitEvent(ExitEvent event) {

    }

    public void hideCustomView() {
        chromeClient.onHideCustomView();
    }

    @Override
    public void init() {
        String title = getIntent().getStringExtra("title");
        // With no title, rl_title is hidden and rl_back shown instead, so either way a control
        // that finishes the activity is visible.
        if (!TextUtils.isEmpty(title)) {
            TextView textView = (TextView) findViewById(R.id.tv_title);
            textView.setText(title);
        } else {
            findViewById(R.id.rl_title).setVisibility(View.GONE);
            findViewById(R.id.rl_back).setVisibility(View.VISIBLE);
        }

        // Kept in a local and only passed to loadUrl once initWebView has set the clients.
        String url = getIntent().getStringExtra("url");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
            }
        });
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
            }
        });
        // initWebView must come first so its settings and clients apply to this load; it also
        // clears cache and history, so each opening starts with no back history.
        initWebView();
        webView.loadUrl(url);
    }

    /**
     * onKeyDown checks this before any page navigation.
     */
    public boolean inCustomView() {
        return customView != null;
    }

    public class VideoChromeClient extends WebChromeClient {
    }

    /**
     * 初始化webview
     */
    public void initWebView() {
        // The cache path is the fixed folder liveintroduce under external storage.
        String cacheDirPath = Environment.getExternalStorageDirectory().toString() + "/liveintroduce";
        webView.getSettings().setAppCachePath(cacheDirPath);
        WebSettings set = webView.getSettings();
        //支持javascript
        set.setJavaScriptEnabled(true);
        //开启Application Cache功能
        set.setAppCacheEnabled(true);
        // 设置编码格式
        set.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView.
                view.loadUrl(url);
                return false;
            }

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

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so pages with certificate errors are not shown.
                handler.cancel();
            }
        });

        // The client is kept in chromeClient so hideCustomView can call onHideCustomView directly on it.
        webView.setWebChromeClient(chromeClient = new WebChromeClient() {
            private Bitmap defaultVideoPoster;
            private View loadingProgressView;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                // 视频加载时的图片
                if (defaultVideoPoster == null) {
                    // Decoded on the first request and kept, so later requests reuse the same
                    // bitmap.
                    defaultVideoPoster = BitmapFactory.decodeResource(getResources(),
                            R.drawable.video_icon);
                }
                return defaultVideoPoster;
            }

            @Override
            public View getVideoLoadingProgressView() {
                // Inflated once with no parent and reused on later calls.
                if (loadingProgressView == null) {
                    LayoutInflater inflater = LayoutInflater
                            .from(mContext);
                    loadingProgressView = inflater.inflate(
                            R.layout.load_dialog, null);
                }
                return loadingProgressView;
            }

            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(mContext).
                        setTitle("").
                        setMessage(message).
                        setPositiveButton("ok", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Tracker.onClick(dialog, which);
                                result.confirm();
                            }
                        });
                // The dialog is not cancelable, so it closes only through the ok button, which
                // confirms the result the page's script waits on. Returning true stops WebView
                // from showing its own alert.
                b.setCancelable(false);
                b.create();
                b.show();
                return true;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The status bar, orientation, page and title change before the check below, so
                // they stay in fullscreen state even when the new view is rejected.
                ImmersionBar.with(mActivity).fitsSystemWindows(false).transparentStatusBar().
                        keyboardEnable(true).init();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                webView.setVisibility(View.GONE);
                rl_title.setVisibility(View.GONE);

                // 如果当前已经全屏播放视频，先释放当前的视频
                if (customView != null) {
                    // The new view is rejected: its callback is told it was hidden, and the view
                    // already in videoview stays.
                    callback.onCustomViewHidden();
                    return;
                }
                // The page's video view moves into videoview; its callback is kept so
                // onHideCustomView can report the exit.
                videoview.addView(view);
                customView = view;
                customViewCallback = callback;
                videoview.setVisibility(View.VISIBLE);

            }

            @Override
            public void onHideCustomView() {
                // Guards the back key and hideCustomView, which may call this when nothing is fullscreen.
                if (customView == null) {
                    return;
                }
                //开启键盘弹出自动顶起布局
                ImmersionBar.with(mActivity).fitsSystemWindows(true).statusBarColor(R.color.main_color).
                        keyboardEnable(true)
                        .init(); //当FitsSystemWindows设置 true 时，会在屏幕最上方预留出状态栏高度的 padding
                // Undoes onShowCustomView: portrait, status bar colour, then the video removed and
                // the page and title shown again.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                customView.setVisibility(View.GONE);
                // The view is removed and customView cleared before the callback, so inCustomView already
                // reports false when the WebView reacts.
                videoview.removeView(customView);
                customView = null;
                videoview.setVisibility(View.GONE);
                // Not null here, since it is always set together with customView.
                customViewCallback.onCustomViewHidden();
                webView.setVisibility(View.VISIBLE);

                rl_title.setVisibility(View.VISIBLE);
            }


        });
        //清空cache
        webView.clearCache(true);
        webView.clearHistory();


    }

    /**
     * 释放webview资源
     */
    public void releaseWebView() {
        // The WebView is detached from its parent, stopped, JavaScript is disabled, then a blank
        // page is loaded before destroy. webView is nulled only if destroy returns; any Throwable
        // from destroy is swallowed.
        if (webView != null) {
            //删除WebView
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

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
    public void onBackPressed() {
        // Steps back through page history first; the default back behaviour runs only when no
        // history is left.
        if (webView.canGoBack()) {
            //--webview处理返回键
            webView.goBack();
        } else {
            //其他处理
            super.onBackPressed();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int mOrientation = newConfig.orientation;
        // Orientations other than landscape or portrait leave isPortrait unchanged.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            isPortrait = false;


        } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            isPortrait = true;
        }
    }

    @Override
    public Toolbar getToolbar() {
        // No Toolbar is supplied; this screen uses its own title views from activity_live.
        return null;
    }


    @Override
    public int getView() {
        return R.layout.activity_live;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; releaseWebView checks webView for null in case the binding cleared it.
        releaseWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: it leaves fullscreen video, else goes back in page
        // history, else blanks the page and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inCustomView()) {
                hideCustomView();
                return true;
            }
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                webView.loadUrl("about:blank");
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with pageStartAndResume in onResume under the same page name.
        AnalyticsHelper.pageEndAndPause(mContext, "LiveAcitivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "LiveAcitivity");
    }
}
