/*
 * Hosts a WebView page chosen by intent extras and links it to the app in both directions. The
 * page calls the app through the bridge object "android". Pay, share, wallet and save-image calls
 * run only while the page most recently started is on the app's server, which onPageStarted
 * records in pageUrl. Upload requests from the page start the camera, and onActivityResult hands
 * the photo back to the page. Payment results from EventBus and scan results reach the page as
 * JavaScript calls.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.activity.MyWalletActivity;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoPay;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import app.api.ApiClient;

import http.HttpCallback;
import callback.PayCallback;

import app.config.AppConfig;
import app.config2.AppConstants;

import com.afollestad.materialdialogs.MaterialDialog;

import event.PayResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.util3.CommonUtils;
import util.JsonUtils;
import app.util3.PermissionHelper;
import app.util3.ShareHelper;
import util.ToastUtils;

/**
 * webview
 */

public class WebActivity extends BaseActivity {
    /**
     * Shows "加载中..." from init until onPageFinished replaces it with the title extra or the page's
     * own title.
     */
    @BindView(R.id.tv_title)
    public TextView mTvTitle;        //标题
    @BindView(R.id.back)
    public LinearLayout back;        //返回
    @BindView(R.id.tv_close)
    public TextView tv_close;        //关闭
    /**
     * Created in init and bound to that thread's looper; saveQrCodeToAlbum posts its dialog and
     * toast work through it.
     */
    public Handler handler;
    /**
     * Holds the data part of the last image passed to saveImageToSysAlbum until the permission
     * grant lets saveQrCodeToAlbum write it.
     */
    public String imageBase64;
    /**
     * Used when the intent carries no "url" extra or an empty one; init overwrites it otherwise.
     */
    public String url= "http://www.app-host.example/web-tutorial/";
    private WebView webView;
    // the page the WebView last started; the bridge methods read it on their own thread
    private volatile String pageUrl;

    /**
     * Puts the extras that init ("url") and onPageFinished ("title") read back.
     */
    public static void startWebPage(Activity activity, String title, String url){
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * A showTitle of 0 hides the title bar. A statusBarColor of 0 leaves the bar as onImmersionBar
     * set it.
     */
    public static void startWebPageWithOptions(Activity activity, String title, String url,
                                               int showTitle, @ColorRes int statusBarColor){
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("showTitle", showTitle);
        intent.putExtra("statusBarColor", statusBarColor);
        activity.startActivity(intent);
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_webview_white;
    }

    @Override
    public void init() {
        handler = new Handler();
        String intentUrl = getIntent().getStringExtra("url");
        // Defaults to 1, so the title bar stays visible unless a caller passes 0.
        int showTitle = getIntent().getIntExtra("showTitle", 1);
        int statusBarColor = getIntent().getIntExtra("statusBarColor", 0);
        if (showTitle == 0) {
            findViewById(R.id.rl_tilte).setVisibility(View.GONE);
        }
        if (statusBarColor != 0) {
            setStatusBarColor(statusBarColor);
        }
        mTvTitle.setText("加载中...");

        // Example: with no "url" extra, intentUrl is null and the default tutorial address is
        // kept.
        url = TextUtils.isEmpty(intentUrl) ? url : intentUrl;
        // Must run after url is settled, because initView loads it.
        initView();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Goes through onBackPressed, so it steps back through page history first; the
                // close button finishes at once.
                onBackPressed();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
            }
        });
    }

    /**
     * Detaches the view, stops loading, turns scripts off and loads a blank page before destroy,
     * so the old page stops running. webView is set to null only when destroy returns without
     * throwing.
     */
    public void releaseWebView(){
        if (this.webView != null) {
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

    /**
     * The page's pending upload callback, stored by openFileChooser and answered and cleared in
     * onActivityResult; a new request replaces an unanswered one.
     */
    private ValueCallback<Uri> filePathCallback;
    private static final int FILE_CHOOSER_REQUEST_CODE = 1;
    /**
     * Path the camera was told to write to; onActivityResult reads it when the camera returns no
     * data Uri.
     */
    private String imageFilePath = null;
    private void initView() {
        long t = System.currentTimeMillis() / 1000;//秒级
        webView = findViewById(R.id.webView);
        webView.getSettings().setUseWideViewPort(true);
        // Images stay blocked until onPageFinished lifts the block, so text and layout load first.
        webView.getSettings().setBlockNetworkImage(true);
        // 支持js
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);   //支持自动适配
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Tracker.onPageFinished(this, view, url);
                // Skips the update once releaseWebView has set webView to null.
                if(webView != null && mTvTitle != null && webView.getSettings() != null){
                    // A non-empty "title" extra wins over the page's title.
                    String title = getIntent().getStringExtra("title");
                    mTvTitle.setText(TextUtils.isEmpty(title) ? webView.getTitle() : title);
                    webView.getSettings().setBlockNetworkImage(false);
                    super.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error, so such a page is never
                // shown.
                handler.cancel();
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // An empty extra or UNKNOWN_TYPE means the load did not come from a tap. That case
                // is only logged and then handled like any other load below.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                // 没有点击目标时视为重定向
                if (TextUtils.isEmpty(hitTestResult.getExtra())
                        || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {

                    Log.e("重定向", "重定向: "
                            + hitTestResult.getType()
                            + " && EXTRA（）" + hitTestResult.getExtra() + "------");
                    Log.e("重定向", "GetURL: "
                            + view.getUrl() + "\ngetOriginalUrl()" + view.getOriginalUrl());
                    String url_lll = "URL: " + url;
                }
                // Schemes other than http and https go to the system through ACTION_VIEW; for
                // example, "tel:123" would open a dialer. Returning true keeps the WebView from
                // loading them, and a failure to start an app is caught and printed.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    //启动系统浏览器应用，跳转外部应用如，支付应用
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mActivity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }else {
                    // http and https addresses load in this same view.
                    view.loadUrl(url);
                    return false;
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Tracker.onPageStarted(this, view, url, favicon);
                // Updated on every page start, so isAppPage judges the page now loading, including
                // after a redirect.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });


        // chromeClient is a field initializer, so it is already set when init calls initView.
        webView.setWebChromeClient(chromeClient);


        // Exposed to the page as window.android; per the platform, its methods run on a WebView
        // background thread, not the main thread.
        webView.addJavascriptInterface(new WebJsBridge(mContext), "android");
        webView.loadUrl(url);
        CommonUtils.logLongMessage("web_url", url);
    }

    /**
     * Turns each upload request from the page into a camera capture. openFileChooser stores the
     * callback, and onActivityResult later answers it.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        // Android 5 and later ask here: the photo goes to the page as a one-item array, none on cancel.
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePaths, FileChooserParams params) {
            // Wraps the page's array callback in a single-Uri one. Returning true tells the
            // WebView that the app will answer filePaths.
            openFileChooser(uri -> filePaths.onReceiveValue(uri == null ? null : new Uri[]{uri}));
            return true;
        }

        //扩展浏览器上传文件
        public void openFileChooser(ValueCallback uploadFile, String acceptType) {
            // Ignores a null callback, so the camera does not start when nothing would receive the
            // result.
            if(uploadFile == null){
                return;
            }
            filePathCallback = uploadFile;
            // The openFileChooser overloads do the same thing: store the callback and start the
            // camera with FILE_CHOOSER_REQUEST_CODE.
            startActivityForResult(createImageCaptureIntent(), FILE_CHOOSER_REQUEST_CODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            if(uploadMsg == null){
                return;
            }
            filePathCallback = uploadMsg;
            startActivityForResult(createImageCaptureIntent(), FILE_CHOOSER_REQUEST_CODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {
            if(uploadMsg == null){
                return;
            }
            filePathCallback = uploadMsg;
            startActivityForResult(createImageCaptureIntent(), FILE_CHOOSER_REQUEST_CODE);
        }

        // 拍照并把照片存到相册目录下
        private Intent createImageCaptureIntent() {
            // Builds the path DCIM/niaojian/<millis>.jpg and creates the folder. Setting
            // imageFilePath here is a side effect that onActivityResult depends on.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File imageCacheFile = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DCIM);
            File file = new File(imageCacheFile.getAbsolutePath() + File.separator + "niaojian");
            file.mkdirs();
            imageFilePath = file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            // A file:// address here makes starting the camera throw on Android 7 and later.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(WebActivity.this, "com.lanvilix.yunzy", new File(imageFilePath)));
            return intent;
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Resolves the photo in order: first the intent's data Uri on RESULT_OK, then the file at
        // imageFilePath. On cancel, null is delivered so the page is not left waiting.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if(filePathCallback == null){
                return;
            }
            Uri results = null;
            if (intent != null && resultCode == RESULT_OK) {
                results = intent.getData();
            }
            // Covers a camera that returns RESULT_OK with no intent, as it may after writing to
            // EXTRA_OUTPUT. The media scan broadcast makes the new file show in the gallery.
            if(results == null && intent == null && resultCode == RESULT_OK){
                File imgFile = new File(imageFilePath);
                if(imgFile.exists()){
                    results = Uri.fromFile(imgFile);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, results));
                }
            }
            filePathCallback.onReceiveValue(results);
            // Cleared so that a later result cannot answer the same callback twice.
            filePathCallback = null;
        }
        // Handles the request-code-1000 result that carries a "codedContent" extra.
        if(resultCode == RESULT_OK && requestCode == 1000 && intent != null){
            String result = intent.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(result)) {
                // JSONObject.quote makes the text a valid JS string literal. For example, abc"d
                // becomes "abc\"d", so getCodeScan receives it unchanged.
                webView.evaluateJavascript(String.format("getCodeScan(%s)", JSONObject.quote(result)), null);
            }
        }
    }

    /**
     * Shows a loading dialog and asks the server for a payment with channel "WECHAT" and type
     * "WECHAT_APP". A code of 1 means the order is already paid. Any other code with data is
     * parsed as PayInfo and handed to CommonUtils.startWechatPay.
     */
    public void startWechatPay(String appid) {
        MaterialDialog loadingDialog = CommonUtils.buildLoadingDialog(mContext,
                R.string.pay_ing, R.string.get_pay_info);
        loadingDialog.show();
        ApiClient.getInstance().createShopOrderPayment("WECHAT", "WECHAT_APP",appid, new ReqBodyVideoPay(), new HttpCallback<CommonOrderPayResultBean>(mActivity) {

            @Override
            public void onHandleSuccess(CommonOrderPayResultBean response) {
                loadingDialog.dismiss();
                if (response != null) {
                    // 结果码为1表示已支付成功
                    if (response.getCode() == 1) {
                        ToastUtils.showShortTextToast(mActivity, "支付成功！请等待我司发货！");
                    } else if (!TextUtils.isEmpty(response.getData())) {
                        PayInfo payInfo = JsonUtils.fromJson(response.getData(), PayInfo.class);
                        CommonUtils.startWechatPay(payInfo, new PayCallback() {

                        });
                    }
                }
            }
        });
    }


    /**
     * Only pages of the app's own server may pay, share, open the wallet or save pictures.
     */
    private boolean isAppPage() {
        // Reads the volatile field once, so the null check and the prefix test see the same value.
        String page = pageUrl;
        // Returns false before any page has started (pageUrl null) or for any address that does
        // not begin with AppConfig.csServerUrl.
        return page != null && page.startsWith(AppConfig.csServerUrl);
    }

    /**
     * context is the mContext passed from initView; shareToWeiXin casts it to Activity.
     */
    public class WebJsBridge {
        private Context context;

        public WebJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void shareToWeiXin(String title, String content, String shareUrl, String path) {
            if (!isAppPage()) {
                return;
            }
            // The listener methods are empty, so share outcomes are not reported back to the page.
            ShareHelper.shareWebPage((Activity) context, title, shareUrl, path,
                    R.mipmap.ic_log, AppConstants.shareMediaTypes, new UMShareListener() {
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
         * Unlike the pay, share, wallet and save calls, this call and close run for any page.
         */
        @JavascriptInterface
        public void go2CodeScan() {
            //扫码
            go2ZXingCheckPermission();
        }


        @JavascriptInterface
        public void goToWallet() {
            if (!isAppPage()) {
                return;
            }
            startActivity(MyWalletActivity.class);
        }

        @JavascriptInterface
        public void getPaySign(String appid) {
            if (!isAppPage()) {
                return;
            }
            startWechatPay(appid);
        }

        @JavascriptInterface
        public void saveImageToSysAlbum(String base64) {
            CommonUtils.logLongMessage("lll", "saveImageToSysAlbum: " + base64);
            if (base64 != null && isAppPage()) {
                // Expects a data URL and keeps the text after the first comma. For example,
                // "data:image/png;base64,iVBO" gives "iVBO".
                String[] split = base64.split(",");
                imageBase64 = split[1];
                // The save continues in onPermissionsGranted under request code 10010, not here.
                PermissionHelper.requestPermissions(mActivity, 10010, "请打开存储权限。", WebActivity.this,
                        "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }

        @JavascriptInterface
        public void close() {
            // Finishing leads to onDestroy, which releases the WebView.
            mActivity.finish();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Only request code 10010, from saveImageToSysAlbum, starts the album save.
        if (requestCode == 10010) {
            saveQrCodeToAlbum();
        }
    }

    /**
     * Writes imageBase64 to AppConstants.imageDir as yaoQingCode<millis>.png. It then adds the
     * file to MediaStore, broadcasts a media scan, and reports the outcome through handler posts
     * that close the loading dialog.
     */
    private void saveQrCodeToAlbum() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog();
            }
        });
        File file = new File(AppConstants.imageDir, String.format("yaoQingCode%s.png", System.currentTimeMillis()));
        // Deletes any file already using the name before writing.
        if (file.exists()) {
            file.delete();
        }
        // Creates imageDir if it does not exist yet.
        file.getParentFile().mkdirs();
        if (CommonUtils.saveBase64ToFile(imageBase64, file.getPath())) {
            try {
                MediaStore.Images.Media.insertImage(mActivity.getContentResolver(),
                        file.getPath(), file.getName(), "my QrCode");
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                mActivity.sendBroadcast(intent);

                final String message = String.format("已保存到本地目录%1$s",
                        file.getPath());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        ToastUtils.showLongTextToast(mActivity, message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        ToastUtils.showLongTextToast(mActivity, "保存失败");
                    }
                });
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                }
            });
            ToastUtils.showLongTextToast(mActivity, "保存失败");
        }
    }

    /**
     * colorRes is a color resource id, here the "statusBarColor" extra.
     */
    public void setStatusBarColor(int colorRes) {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(colorRes)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public boolean onImmersionBar() {
        // Default bar: white background with dark icons.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public void onBackPressed() {
        // Walks back through page history and leaves the screen only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();      //回退上一页面
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Runs after super.onDestroy, so the WebView is torn down last.
        releaseWebView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayResultEvent event) {
        if (event.isSuccess()) {    //成功
            webView.loadUrl(String.format("javascript:getPaymentStatus(%s)", 1));
        } else {    //失败
            webView.loadUrl(String.format("javascript:getPaymentStatus(%s)", 2));
        }
        EventBus.getDefault().removeStickyEvent(event);
    }
}
