/*
 * Holds one AgentWeb-backed X5 WebView per process and moves it between fragment containers. load
 * builds the AgentWeb on first use, wiring in the shared chromeClient and webViewClient. On later
 * calls it reuses the WebView, reloads the new URL and moves the view into the new container.
 * onPause, onResume and onDestroy forward to AgentWeb's lifecycle, and onDestroy drops the
 * instance so the next load rebuilds it. destroyWebView tears down any given WebView, but only on
 * the main thread.
 */
package app.util3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.DefaultWebSettings;
import com.just.agentweb.LogUtils;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class X5WebViewManager {

    private static String TAG = "X5WebviewUtil";

    public static String getTag() {
        return TAG;
    }

    private WebView webView;
    private AgentWeb agentWeb;
    private Activity activity;
    public FrameLayout frameContainer;
    private String url = "";
    /**
     * Every override defers to the superclass. The getTag() calls return a value that is not used,
     * so they do not change behaviour.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {
        public IX5WebChromeClient.CustomViewCallback customViewCallback;
        public View customView;

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            getTag();
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            getTag();
        }
    };

    /**
     * When called off the main thread, this returns silently and leaves the WebView untouched.
     */
    public static final void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // Make sure we're on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        // The page is switched to a blank one and loading is stopped before destroy(), so the old
        // page stops running. Pending Handler messages are cleared so none of them reach a
        // destroyed view.
        webView.loadUrl("about:blank");
        webView.stopLoading();
        if (webView.getHandler() != null) {
            webView.getHandler().removeCallbacksAndMessages(null);
        }
        // Remove from the parent
        webView.removeAllViews();
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            // The view is detached from its parent before destroy() is called on it.
            parent.removeView(webView);
        }
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.setTag(null);
        webView.clearHistory();
        webView.destroy();
    }

    /**
     * Load times are tracked per URL. onPageStarted stores the start time, and onPageFinished
     * subtracts it: a start at 1,000 ms and a finish at 1,350 ms give a costTime of 350.
     */
    public WebViewClient webViewClient = new WebViewClient() {

        private int pageIndex = 1;
        //记录开始加载时间
        private HashMap<String, Long> pageStartTimes = new HashMap<String, Long>();

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            getTag();
            // When a page finishes without a recorded start, pageStartTimes.get returns null, and
            // the string shows "time:null". pageIndex increases on every finished page either way.
            String logStr = "onPageFinished  url:" + url + "  time:"+pageStartTimes.get(url)+"   index:" + (pageIndex++);
            if (pageStartTimes.get(url) != null ) {
                long costTime = System.currentTimeMillis() - pageStartTimes.get(url);
                logStr += "  page url:"+url+"  used time:"+costTime;
                getTag();
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            getTag();
            String logStr = "url:" + url + " onPageStarted  url:" + url;
            // A later start of the same URL overwrites its earlier timestamp.
            pageStartTimes.put(url, new Long(System.currentTimeMillis()));
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            LogUtils.i("Info", "mWebViewClient shouldOverrideUrlLoading:" + url);
            if (url.startsWith("intent://")) {
                return true;
            }
            if (url.startsWith("youku")) {
                return true;
            }
            return false;
        }
    };

    private X5WebViewManager() {}

    public static class SingletonHolder {
        /**
         * The holder class is loaded only on the first getInstance call. JVM class initialization
         * then creates INSTANCE exactly once.
         */
        private static final X5WebViewManager INSTANCE = new X5WebViewManager();

        private SingletonHolder() {}

        public static X5WebViewManager getInstance() {
            return INSTANCE;
        }
    }

    public  static X5WebViewManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Walks the tree depth-first in pre-order and leaves out the root itself. A root with children
     * A (which contains A1) and B gives [A, A1, B], and a non-ViewGroup root gives an empty list.
     */
    public List<View> collectChildViews(View root) {
        List<View> childViews = new ArrayList<>();
        if (root instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) root;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                CharSequence className = child.getAccessibilityClassName();
                String descString = "ClassName: "+className.toString();
                childViews.add(child);
                childViews.addAll(collectChildViews(child));
            }
        }
        return childViews;
    }

    /**
     * The AgentWeb is built on the first call, or the first after onDestroy(), and bound to that fragment. Later calls reuse
     * its WebView and move it into the new container.
     */
    public void load(Fragment fragment, ViewGroup webViewContainer, String url) {
        // url and activity are updated even when the else branch below returns early without
        // loading anything.
        this.url = url;
        this.activity = fragment.getActivity();
        if (agentWeb == null) {
            agentWeb = AgentWeb.with(fragment)
                    .setAgentWebParent(webViewContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator(-1, 2)
                    .setWebViewClient(webViewClient)
                    .setWebChromeClient(chromeClient)
                    .setAgentWebWebSettings(DefaultWebSettings.getInstance())
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                    .interceptUnkownUrl()
                    .setSecurityType(AgentWeb.SecurityType.strict)
                    .createAgentWeb()
                    .ready()
                    .go(url);
            // setMediaPlaybackRequiresUserGesture needs API 17, and setting it to false lets media
            // play without a tap.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                agentWeb.getAgentWebSettings().getWebSettings().setMediaPlaybackRequiresUserGesture(false);
            }
            // The field must be set before applyVideoParams, because that method dereferences
            // webView directly.
            webView = agentWeb.getWebCreator().get();
            applyVideoParams();
        } else {
            // This local variable shadows the webView field, so reading it does not change the
            // field.
            WebView webView = agentWeb.getWebCreator().get();
            if (webView == null)
                return;
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return;
            }
            webView.stopLoading();
            // The blank load comes first, so the old page is cleared before the new URL starts.
            webView.loadUrl("about:blank");
            webView.loadUrl(url);
            // A View can have only one parent, so it has to be detached from its previous
            // container before addView. Otherwise addView throws IllegalStateException.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webViewContainer.addView(webView);

        }
    }

    public void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
            // Clearing both fields makes the next load call build a new AgentWeb bound to its
            // fragment.
            agentWeb = null;
            webView = null;
        }
    }

    /**
     * Before the first load and after onDestroy, this method and onResume do nothing.
     */
    public void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
    }

    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
    }

    public void setFrameContainer(FrameLayout frameContainer) {
        this.frameContainer = frameContainer;
    }


    /**
     * webView must already be set, which load does before calling this. The video settings are
     * applied only when the X5 extension object is non-null.
     */
    public void applyVideoParams() {
        if (webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏；不设置默认false，

            data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗；不设置默认true，

            data.putInt("DefaultVideoScreen", 1);// 1：以页面内开始，2：以全屏开始，不设置默认：1

            data.putString("title", "tttttt");//标题

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

}
