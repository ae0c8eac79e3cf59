/*
 * Hosts a single WebView that shows either a page address or a piece of HTML passed in at
 * creation. newInstance stores the string in the arguments. initView sets up the web view with
 * JavaScript, an app cache, a client that cancels on certificate errors and a chrome client that
 * turns page alerts into native dialogs, and initData reads the string and loads it. onDestroy
 * tears the web view down through releaseWebView, which detaches and destroys it.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;

import base.BaseFragment;

/**
 * 显示webView
 */
public class FragmentWebView extends BaseFragment {

    @BindView(R.id.wv)
    public WebView webView;

    private static final String ARG_URL= "url";

    private String url;

    /**
     * Static accessor for the inherited context field, used from the anonymous chrome client to
     * build alert dialogs.
     */
    public static Context contextOf(FragmentWebView fragment) {
        return fragment.context;
    }

    public static FragmentWebView newInstance(String url){
        FragmentWebView fragment = new FragmentWebView();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        if (getArguments() != null){
            url = getArguments().getString(ARG_URL);
        }else {
            url = "https://www.smartisan.com/";
        }
        if (url.startsWith("http://") ||url.startsWith("https://")){
            webView.loadUrl(url);
        }else {
            webView.loadDataWithBaseURL("about:blank", url, "text/html", "UTF-8", "");
        }

    }

    @Override
    public void initView() {
        initWebView();

    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * 隐藏图片
     */
    private void hideShareImage() {
        // Calls a JavaScript function that the loaded page must define; loadUrl with the
        // javascript: scheme runs it inside the current page.
        webView.loadUrl("javascript:setShareImageInvisible()");
    }

    /**
     * 设置字体大小
     */
    private void setFontSize(String size) {
        webView.loadUrl("javascript:setFontSize('" + size + "')");
    }

    /**
     * 初始化webView
     */
    public void initWebView() {
        String path = Environment.getExternalStorageDirectory().toString()+"/liveintroduce"; // 设置缓存目录
        webView.getSettings().setAppCachePath(path);

        // 让WebView能够执行javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置可以使用本地缓存
        webView.getSettings().setAppCacheEnabled(true);

        webView.getSettings().setDefaultTextEncodingName("UTF-8"); // 设置默认为utf-8

        webView.setWebViewClient(new WebViewClient() {
            // 覆盖shouldOverrideUrlLoading 方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Forwards page start and page finish to Tracker before the default handling runs.
                Tracker.onPageStarted(this, view, url, favicon);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Tracker.onPageFinished(this, view, url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(contextOf(FragmentWebView.this)).setTitle("").setMessage(message).setPositiveButton("ok",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Tracker.onClick(dialog, which);
                                result.confirm();
                            }
                        });
                // Non-cancelable, so the dialog can only close through the button, the one place
                // result.confirm() lets the page's script go on; returning true below tells the
                // web view the alert is handled here.
                b.setCancelable(false);
                b.create();
                b.show();
                return true;
            }

        });

        // 清理缓存
        webView.clearCache(true);
        // Cache and history are cleared at the end of setup, so each fragment starts without
        // stored pages or back history.
        webView.clearHistory();
    }

    /**
     * 释放WebView
     */
    public void releaseWebView() {
        // The null check, together with the null assignment after destroy, lets this run more than
        // once; the view leaves its parent first, then loading stops, JavaScript is turned off and
        // about:blank replaces the page before destroy.
        if (null != webView) {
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
    public void onDestroy() {
        super.onDestroy();

        releaseWebView();
    }

    /**
     * 1.需要有一个与JS交互的类，也就是要写一个类了。这个类一定要写的是public的类并且类里面的方法一定要写
     * 是public 的方法。比如下面这个类
     *
     */
    public class JsBridge {
        private Context context;
        public JsBridge(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void showNewsInfoFromJs(String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}
