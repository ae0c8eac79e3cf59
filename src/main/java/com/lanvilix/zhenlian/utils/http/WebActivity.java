/*
 * Shows one of a fixed set of web pages in a WebView with a titled toolbar and a load progress
 * bar, and on the QR-code page lets the user save the QR image. The int type from newIntent
 * indexes both TITLES and URLS. The param string is either substituted into the URL and title or
 * appended to the URL. For the QR page the image address ends up in qrUrl: KitKat and later read
 * it by script, while older versions capture it through a script-driven navigation. saveQrCode
 * then stores the image and adds it to the gallery.
 */
package com.lanvilix.zhenlian.utils.http;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import callback.PayCallback;
import app.config2.AppConstants;
import logger.Logger2;
import text.StringUtil;
import app.util3.CommonUtils;
import util.ToastUtils;

public class WebActivity extends BaseActivity {

    public static final int TYPE_INVITE_AGENT = 0;

    public static final int TYPE_CANCEL_RULE = 1;

    public static final int TYPE_INVITE_COMPANY = 2;

    public static final int TYPE_PRICE_RULE_FORMAT_A = 3;

    public static final int TYPE_PRICE_RULE_FORMAT_B = 4;

    public static final int TYPE_INVITE_PASSENGER = 5;

    public static final int TYPE_RECHARGE_PROTOCOL = 6;

    public static final int TYPE_REGISTER_PROTOCOL = 7;

    public static final int TYPE_USER_WITHDRAW_RULE = 8;

    public static final int TYPE_PRICE_RULE_FORMAT_C = 9;

    public static final int TYPE_PRICE_RULE_FORMAT_D = 10;

    public static final int TYPE_COMPANY_RECRUIT = 11;

    public static final int TYPE_MY_QR_CODE = 12;

    public static final int TYPE_COMPANY_WITHDRAW_RULE = 13;

    /**
     * Indexed by the TYPE_ constants, so the order must match them; the entries with %s are
     * exactly the types listed in FORMAT_TYPES.
     */
    public static final String[] TITLES = {
            "邀请代理", "取消规则", "邀请司机", "%s计价规则", "%s计价规则",
            "邀请乘客", "充值协议", "注册协议", "用户提现规则", "%s计价规则",
            "%s计价规则", "司机招聘", "我的二维码", "司机提现规则" };

    /**
     * Parallel to TITLES: the entry at each TYPE_ index is the page for that type.
     */
    public static final String[] URLS = { AppConstants.agencyPageUrl,
            AppConstants.cancelPageUrl,
            AppConstants.driverPageUrl,
            AppConstants.driverFlashCarRulesUrl,
            AppConstants.driverUniqueCarRulesUrl,
            AppConstants.guestPageUrl,
            AppConstants.rechargePageUrl,
            AppConstants.registerPageUrl,
            AppConstants.guestWithdrawalRulesUrl,
            AppConstants.userFlashCarRulesUrl,
            AppConstants.userUniqueCarRulesUrl,
            AppConstants.becameDriverRuleUrl,
            "file:///android_asset/qrcode.html",
            AppConstants.driverWithdrawalRulesUrl
    };

    public static final String KEY_PARAM = "param";

    public static final String KEY_TYPE = "type";

    /**
     * Shared across instances and filled once by the first init with the types whose URL and title
     * take the param through String.format.
     */
    public static final ArrayList<Integer> FORMAT_TYPES = new ArrayList<>(4);

    public static Intent newIntent(Context context, @WebType int type) {
        // Uses an empty param, which leaves an appended URL unchanged.
        return newIntent(context, type, "");
    }

    public static Intent newIntent(Context context, @WebType int type, String params) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_PARAM, params);
        return intent;
    }

    @BindView(R.id.pro_bar)
    public ProgressBar mProBar;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;

    @BindView(R.id.web_view)
    public WebView mWebView;

    /**
     * True only for TYPE_MY_QR_CODE; it drives the menu item's visibility and the older-version QR
     * capture.
     */
    private boolean changeMenuEnabled = false;

    /**
     * Set once the capture script has been sent, so the next finished load is taken as the image
     * navigation.
     */
    private boolean jsInjected = false;

    /**
     * Address of the QR image; it stays null until one of the capture paths fills it.
     */
    private String qrUrl;

    @Retention(RetentionPolicy.SOURCE)
    public @interface WebType {
    }

    @Override
    public void init() {

        if (FORMAT_TYPES.isEmpty()) {
            FORMAT_TYPES.add(TYPE_PRICE_RULE_FORMAT_C);
            FORMAT_TYPES.add(TYPE_PRICE_RULE_FORMAT_D);
            FORMAT_TYPES.add(TYPE_PRICE_RULE_FORMAT_A);
            FORMAT_TYPES.add(TYPE_PRICE_RULE_FORMAT_B);
        }

        Intent intent = getIntent();

        // A missing type falls back to index 0, the agent invite page.
        int type = intent.getIntExtra(KEY_TYPE, TYPE_INVITE_AGENT);

        changeMenuEnabled = type == TYPE_MY_QR_CODE;

        String params = intent.getStringExtra(KEY_PARAM);

        WebSettings settings = mWebView.getSettings();
        // Script is needed for both ways of reading the QR image address.
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true); // support zoom
        settings.setSupportMultipleWindows(true);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Each time a load completes, the bar is hidden and reset; any lower value shows
                // the bar at that progress.
                if (newProgress == 100) {
                    // 4.4 以下需要注入 js 获取二维码地址
                    if (changeMenuEnabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        // 判断 js 是否已经注入成功
                        if (jsInjected == false) {
                            view.loadUrl("javascript:window.location.assign('img://'+document.getElementsByTagName('img')[0].src)");
                            jsInjected = true;
                        } else {
                            // The next finished load is that navigation: its URL is kept once as
                            // qrUrl, and the view steps back to the QR page.
                            if (qrUrl == null) {
                                qrUrl = view.getUrl();
                                mWebView.goBack();
                            }
                        }
                    }
                    // gone the progress bar;
                    mProBar.setVisibility(View.GONE);
                    // initialize the progress;
                    mProBar.setProgress(0);
                } else {
                    mProBar.setVisibility(View.VISIBLE);
                    // set current progress
                    mProBar.setProgress(newProgress);
                }
            }
        });

        String url;

        String title;

        // Format types substitute the param into the URL's %s, and the title's %s gets the param
        // passed through StringUtil.format. Other types append the param to the URL and use the
        // title as is.
        if (FORMAT_TYPES.contains(type)) {
            url = String.format(URLS[type], params);

            title = String.format(TITLES[type], StringUtil.format(params));

        } else {
            url = URLS[type] + params;

            title = TITLES[type];

        }

        mWebView.loadUrl(url);

        mTvTitle.setText(title);

        // Any toolbar menu item click starts the QR save; the save menu only shows its item on the
        // QR page.
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                fetchAndSaveQrCode();
                return true;
            }
        });

    }

    /**
     * On KitKat and later, reads the QR image src by script and then saves it. Older versions save
     * whatever qrUrl the page-load capture stored.
     */
    public void fetchAndSaveQrCode() {
        // 4.4版本以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("javascript:document.getElementById('j-qr-code-img-box').getElementsByTagName(\"img\")[0].src", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    Logger2.d("value=" + s);
                    // evaluateJavascript returns a JSON value, so a string arrives wrapped in
                    // quotes; "abc" becomes abc, while shorter or unquoted results are kept as
                    // they are.
                    qrUrl = s != null && s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")
                            ? s.substring(1, s.length() - 1) : s;
                    saveQrCode();
                }
            });
        } else {
            saveQrCode();
        }
    }

    private void saveQrCode() {
        // Splits the address on commas and saves the second piece; with no address or no comma it
        // returns without doing anything.
        String[] parts = qrUrl == null ? null : qrUrl.split(",");
        if (parts == null || parts.length < 2) {
            return;
        }
        CommonUtils.saveQrCodeToStorage(parts[1], new PayCallback<File>() {
            @Override
            public void onNext(File file) {
                try {
                    // Adds the file to the media store and asks the media scanner to index it so
                    // it shows in the gallery, then shows the saved path in a long toast. A
                    // FileNotFoundException from the insert is only printed, and the remaining
                    // steps are skipped.
                    MediaStore.Images.Media.insertImage(getContentResolver(),file.getPath(),file.getName(),"my QrCode");
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    sendBroadcast(intent);
                    String text = String.format(getString(R.string.save_location_dir), file.getPath());
                    ToastUtils.showLongTextToast(WebActivity.this, text);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The save item is shown only on the QR page.
        menu.findItem(R.id.menu_change).setVisible(changeMenuEnabled);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onBackEvent() {
        // Back first walks the WebView history; true means it was consumed, while false leaves the
        // press to the caller.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        mWebView.stopLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the base teardown; it must not be used after this.
        mWebView.destroy();
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public int getView() {
        return R.layout.activity_web;
    }

}
