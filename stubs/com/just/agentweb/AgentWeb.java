// Replacement for AgentWeb (com.just.agentweb, not served): builds an X5 WebView (tbssdk, which falls back to the system WebView) into a parent and loads a URL.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class AgentWeb {

    public enum SecurityType {
        strict
    }

    private final WebView webView;
    private final DefaultWebSettings webSettings;

    private AgentWeb(WebView webView, DefaultWebSettings webSettings) {
        this.webView = webView;
        this.webSettings = webSettings;
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    public DefaultWebSettings getAgentWebSettings() {
        return webSettings;
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public class WebCreator {
        public WebView get() {
            return webView;
        }
    }

    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private DefaultWebSettings webSettings;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** 进度条：此替代版本不显示 */
        public AgentBuilder useDefaultIndicator(int color, int height) {
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(DefaultWebSettings webSettings) {
            this.webSettings = webSettings;
            return this;
        }

        /** 打开其他应用：交给 WebViewClient 决定 */
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /** 未知协议：交给 WebViewClient 决定 */
        public AgentBuilder interceptUnkownUrl() {
            return this;
        }

        /**
         * Ignored here; AgentWeb uses the security type to check objects added to JavaScript.
         */
        public AgentBuilder setSecurityType(SecurityType securityType) {
            return this;
        }

        public AgentBuilder createAgentWeb() {
            return this;
        }

        public AgentBuilder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            WebView webView = new WebView(activity);
            if (webSettings == null) {
                webSettings = DefaultWebSettings.getInstance();
            }
            webSettings.bind(webView);
            if (webViewClient != null) {
                webView.setWebViewClient(webViewClient);
            }
            if (webChromeClient != null) {
                webView.setWebChromeClient(webChromeClient);
            }
            if (parent != null) {
                parent.addView(webView, layoutParams);
            }
            if (url != null && url.length() > 0) {
                webView.loadUrl(url);
            }
            return new AgentWeb(webView, webSettings);
        }
    }
}
