// Replacement for AgentWeb's DefaultWebSettings (com.just.agentweb, not served): turns on JavaScript and DOM storage of the WebView it is bound to.
package com.just.agentweb;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class DefaultWebSettings {

    private WebSettings webSettings;

    public static DefaultWebSettings getInstance() {
        return new DefaultWebSettings();
    }

    /**
     * Sets only JavaScript and DOM storage; AgentWeb's default also sets caching, zoom and file
     * access.
     */
    void bind(WebView webView) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }

    public WebSettings getWebSettings() {
        return webSettings;
    }
}
