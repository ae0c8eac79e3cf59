/*
 * Shows an HTML document fetched by number. start puts a title and an int type into the Intent.
 * init shows that title and passes the type to ApiClient.loadAgreement, and the success callback
 * renders the returned content in the WebView.
 */
package com.lanvilix.zhenlian.module.login;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.bean.AgreementBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import http.HttpCallback;

/**
 * 协议页：按调用处给的编号（如 1 用户协议，11 隐私政策）从服务端取协议正文显示
 */
public class AgreementAcitivity extends BaseActivity {

    public AutoToolbar mToolBar;
    public TextView mTvTitle;
    public WebView mWebView;

    /**
     * Callers choose the document only through the type extra; the title is shown as given and is
     * never checked against the type.
     */
    public static void start(Activity activity, String title, int type) {
        Intent intent = new Intent(activity, AgreementAcitivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public int getView() {
        return R.layout.activity_agreement;
    }

    @Override
    public Toolbar getToolbar() {
        mToolBar = findViewById(R.id.tool_bar);
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle = findViewById(R.id.tv_title);
        mWebView = findViewById(R.id.web_view);
        mTvTitle.setText(getIntent().getStringExtra("title"));
        // A missing type extra falls back to 1, so an Intent without it still loads document 1.
        ApiClient.getInstance().loadAgreement(getIntent().getIntExtra("type", 1), new HttpCallback<AgreementBean>(mActivity) {
            @Override
            public void onHandleSuccess(AgreementBean bean) {
                // A null bean leaves the WebView empty and shows no message.
                if (bean != null) {
                    // The content is loaded as UTF-8 HTML with a null base URL, so relative links
                    // or images inside it have no page address to resolve against.
                    mWebView.loadDataWithBaseURL(null, bean.getContent(), "text/html", "utf-8", null);
                }
            }
        });
    }
}
