/*
 * Shows the detail page of a free goods item. It reads a product id from the fragment arguments
 * and fetches the goods. It then fills in the title, a struck-through price, the stock state, an
 * image banner and an HTML description in a WebView, and only after that fetches a freight price
 * for the postage text. The goods field is set only by the load callback, and the share, buy and
 * order-building paths all read it, so they depend on that load having finished. A buy tap first
 * calls confirmOrder; only a result code of 0 goes on to build a one-item order and open the order
 * confirmation screen. The WebView is set up in bindUI and torn down in onDestroy.
 */
package alraria.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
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
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMyQualificationActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderComfirmActivity;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsActivityInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderDataBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrdersDetailBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import app.api.ApiClient;
import callback.DialogCallback;
import http.HttpCallback;
import mvp.BaseFragment2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.greenrobot.eventbus.Subscribe;
import share.ShareTypeSelectPopup;
import com.afollestad.materialdialogs.MaterialDialog;
import app.util3.CommonUtils;
import util.JsonUtils;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MedFreeDetailFragment extends BaseFragment2 implements View.OnClickListener {

    public TextView titleText, priceText;

    public TextView buyText;

    public TextView postageText;

    public WebView webView;

    public LinearLayout soldOutLayout;

    /**
     * Read from the arguments in initData under the key "productId"; a value of 0 is treated as
     * missing and finishes the activity.
     */
    public long productId;

    /**
     * Null until loadGoodsDetail gets a non-null response; each later successful load replaces it.
     */
    public MedGoodsInfo goods;

    /**
     * Created lazily on the first share tap and then reused.
     */
    public ShareTypeSelectPopup sharePopup;

    public BGABanner.Adapter bannerAdapter;
    public BGABanner banner;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_meddetail_free;
    }

    @Override
    public Object createPresenter() {
        // No presenter is used; every network call goes straight through ApiClient with an
        // HttpCallback.
        return null;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Three click targets all route to onClick, which tells them apart by view id.
        getRootView().findViewById(R.id.back).setOnClickListener(this);
        getRootView().findViewById(R.id.tv_buy).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_no_postage).setOnClickListener(this);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // The views must be looked up before initWebView and initBanner run, because both read the
        // webView and banner fields.
        webView = rootView.findViewById(R.id.wv_detail);
        titleText = rootView.findViewById(R.id.tv_title);
        priceText = rootView.findViewById(R.id.tv_price);
        buyText = rootView.findViewById(R.id.tv_buy);
        postageText = rootView.findViewById(R.id.tv_postage);
        soldOutLayout = rootView.findViewById(R.id.ll_sell_out);
        banner = rootView.findViewById(R.id.recommed_banner);
        initWebView();
        initBanner();
    }

    private void initBanner() {
        bannerAdapter = new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                CommonUtils.loadCenterInsideImage(itemView, String.valueOf(model));
            }
        };
        banner.setAdapter(bannerAdapter);
        banner.setAutoPlayAble(true);
    }

    private void initWebView() {
        // The app cache is pointed at a folder under external storage.
        String dir = Environment.getExternalStorageDirectory().toString() + "/liveintroduce";
        //设置缓存
        webView.getSettings().setAppCachePath(dir);
        //支持js
        webView.getSettings().setJavaScriptEnabled(true);
        //开启缓存机制
        webView.getSettings().setAppCacheEnabled(true);
        //设置字符编码
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Wide viewport, overview mode and single-column layout together fit the page to the
        // screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            // 证书错误时不继续加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                handler.cancel();
            }

            //使所有链接用当前WebView打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Tracker.onPageStarted(this, view, url, favicon);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Tracker.onPageFinished(this, view, url);
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The alert is non-cancelable, so tapping "ok", which calls result.confirm, is the
                // only way to release the page's JavaScript. Returning true tells the WebView that
                // this alert has been handled here.
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(MedFreeDetailFragment.this.activity)
                        .setTitle("").setMessage(message).setPositiveButton("ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        Tracker.onClick(dialog, which);
                                        result.confirm();
                                    }
                                });
                localBuilder.setCancelable(false);
                localBuilder.create();
                localBuilder.show();
                return true;
            }

            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        // Clears the disk cache as well, so each new fragment starts without cached page content
        // or back history.
        webView.clearCache(true);
        webView.clearHistory();
    }

    /**
     * wrap html content
     */
    public static String wrapHtmlContent(String htmlContent) {
        // Wraps a body fragment in a full document whose viewport meta and CSS cap images, videos
        // and tables at the screen width. For example, "<p>x</p>" becomes
        // "<html><head>…</head><body><p>x</p></body></html>".
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "<style>video{max-width: 100%; width:auto; height:auto;}</style>" +
                "<style>span{font-size:15px;}</style>" +
                "<style>table{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>" + htmlContent + "</body></html>";
        return html;
    }

    public static MedFreeDetailFragment newInstance(long productId) {
        // Stores the id under the same "productId" key that start uses and initData reads.
        MedFreeDetailFragment fragment = new MedFreeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("productId", productId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void releaseWebView() {
        if (webView != null) {
            // The WebView is detached from its parent before loading stops and it is destroyed.
            // Any Throwable thrown by destroy is swallowed, and in that case the field keeps its
            // reference.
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

    public static void start(Activity activity, long productId) {
        Bundle bundle = new Bundle();
        bundle.putLong("productId", productId);
        // Opens ContainerActivity, which hosts this class by its canonical name with the id bundle
        // as arguments.
        ContainerActivity.startFragment(activity, MedFreeDetailFragment.class.getCanonicalName(), bundle);
    }

    /**
     * 显示分享选择
     */
    private void showSharePopup() {
        // The popup is built once, using the goods data as it is on the first tap. Later taps
        // reuse that same popup, so its title and description are not refreshed. Nothing is
        // shown until goods has been loaded.
        if (goods == null) {
            return;
        }
        if (sharePopup == null) {
            sharePopup = new ShareTypeSelectPopup(activity, 1);
            sharePopup.setShareData(productId);
            sharePopup.setShareTitle(goods.getGoodsName());
            sharePopup.setShareDesc(goods.getCover());
        }
        sharePopup.showPopupWindow();
    }

    @Override
    public void initData(Bundle bundle) {
        // getArguments must be non-null here; both newInstance and start set it.
        productId = getArguments().getLong("productId");
        if (productId == 0) {
            activity.finish();
        }
        loadGoodsDetail(productId);
    }

    /**
     * 购买
     */
    private void purchaseGoods(int type) {
        // The loading dialog shown here is dismissed in the callback's onEndNetwork override.
        showLoadingDialog();
        ApiClient.getInstance().confirmOrder(productId, new HttpCallback<BaseSuccessBean>(activity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                MedFreeDetailFragment.this.dismissLoadingDialog();
            }

            @Override
            public void onHandleSuccess(BaseSuccessBean baseSuccessBean) {
                // A result code of 0 means the confirmation check passed, so the order is built
                // right away.
                if (baseSuccessBean.getResultCode() == 0) {
                    //下单
                    submitZeroPurchaseOrder(type);
                } else {
                    String msg = baseSuccessBean.getMsg();
                    //职业信息未认证通过 status:0,
                    if (msg.contains("status:0,")) {
                        String newMsg = msg.replace("status:0,", "");
                        CommonUtils.buildDualActionDialog(MedFreeDetailFragment.this.activity, "温馨提醒"
                                , newMsg, "去认证", "取消", new DialogCallback() {
                            @Override
                            public void onConfirm(@NonNull MaterialDialog dlg) {
                                AlraRiaMyQualificationActivity.launch(MedFreeDetailFragment.this.activity, 0, null);
                            }
                        }).show();
                    } else {
                        ToastUtils.showLongTextToast(MedFreeDetailFragment.this.activity, msg);
                    }
                }
            }
        });
    }

    /**
     * 下零元购订单
     */
    private void submitZeroPurchaseOrder(int type) {
        // Builds one order holding one detail line. It needs goods to be non-null and its SKU list
        // to have at least one entry, because the first SKU is always used.
        ReqBodyOrderDataBean bodyOrderData = new ReqBodyOrderDataBean();
        ReqBodyOrdersDetailBean orderDetail = new ReqBodyOrdersDetailBean();
        orderDetail.shopOrgId = goods.getAppShopOrgId();
        Long activityId = null;
        // Takes the id of the first activity whose type is "ZERO_PURCHASE"; if no such activity
        // exists, activityId stays null and is sent that way.
        for (MedGoodsActivityInfo activityInfo : goods.getActivityList()) {
            if ("ZERO_PURCHASE".equals(activityInfo.getAtype())) {
                activityId = activityInfo.getId();
                break;
            }
        }
        orderDetail.activityId = activityId;
        bodyOrderData.orderType = "ZERO_PURCHASE";
        ReqBodyOrdersDetailBean.DetailsBean details = new ReqBodyOrdersDetailBean.DetailsBean();
        details.skuId = goods.getSkuList().get(0).getId();
        // The type argument is used as the SKU count, and onClick always passes 1.
        details.skuCount = type;
        orderDetail.details.add(details);
        bodyOrderData.orders.add(orderDetail);
        AlraRiaOrderComfirmActivity.start(activity, bodyOrderData);
    }

    /**
     * 加载商品数据
     */
    public void loadGoodsDetail(long productId) {
        // A null response is ignored, leaving goods as it was and skipping the freight fetch. The
        // freight call is chained after the goods load because it needs the freight template id
        // from goods.
        ApiClient.getInstance().loadGoodsInfo(productId, null, new HttpCallback<MedGoodsInfo>(activity) {
            @Override
            public void onHandleSuccess(MedGoodsInfo resp) {
                if (resp != null) {
                    goods = resp;
                    showGoodsInfo();
                    //加载免费领取方式
                    loadFreightTemplate();
                }
            }
        });
    }

    /**
     * 加载免费领取方式
     */
    public void loadFreightTemplate() {
        ApiClient.getInstance().getFreightPrice(goods.getFreightTemplateId(), new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String resp) {
                if (resp != null) {
                    // The first %s takes the freight price string and the second takes the app
                    // name. For example, a response of "8.00" fills "自付8.00元".
                    postageText.setText(String.format("领取方式1：商品免费，仅需自付%s元包装及运费\n" +
                            "领取方式2：邀请一位好友注册%s，即可0元包邮到家", resp, CommonUtils.getAppName()));
                }
            }
        });
    }


    /**
     * 显示商品信息
     */
    public void showGoodsInfo() {
        // The title is the goods name and its spec joined by a single space.
        titleText.setText(goods.getGoodsName() + " " + goods.getAppShowSpec());
        priceText.setText(goods.getAppShowPrice());
        // setFlags replaces the paint flags with only the strike-through flag.
        priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        //库存小于1时，显示已售罄
        if (goods.getStock() < 1) {
            soldOutLayout.setVisibility(View.VISIBLE);
            buyText.setVisibility(View.GONE);
        } else {
            soldOutLayout.setVisibility(View.GONE);
            buyText.setVisibility(View.VISIBLE);
        }
        List<String> imgArr = new ArrayList<>();
        // An empty banner string or the literal "[]" falls back to the single cover image; any
        // other value is parsed as a JSON list of URL strings.
        if (TextUtils.isEmpty(goods.getBanner()) || "[]".equals(goods.getBanner())) {
            //加载封面图片
            imgArr.add(goods.getCover());
        } else {
            //加载轮播图片
            imgArr.addAll(JsonUtils.parseList(goods.getBanner(), String.class));
        }
        //加载轮播图
        banner.setData(imgArr, null);

        //加载详情富文本
        loadContentHtml(goods.getContent());
    }

    public void loadContentHtml(String htmlStr) {
        // A style that centers images at full width is prepended to the content. wrapHtmlContent
        // then places this style inside the body, after its own head styles. The base URL is
        // "about:blank".
        String html = "<style>img{display:block;margin:0 auto;width:100%;height:auto;}span{font-size:15px;}</style>" + htmlStr;
        webView.loadDataWithBaseURL("about:blank", MedFreeDetailFragment.wrapHtmlContent(html), "text/html", "UTF-8", "");
    }

    @Override
    public void onClick(View view) {
        // The tap is tracked before the fast-click check, so taps that are then dropped as repeats
        // are still recorded.
        Tracker.onClick(view);
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                //返回
                activity.finish();
                break;
            case R.id.tv_buy:
                //领取商品
                if (goods == null) {
                    activity.finish();
                    return;
                }
                purchaseGoods(1);
                break;
            case R.id.ll_no_postage:
                //分享
                showSharePopup();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is released after the base onDestroy has run.
        releaseWebView();
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Null events are ignored, and so are all codes other than 605.
        if (eventCenter != null && activity != null) {
            switch (eventCenter.getEventCode()) {
                //关闭零元购详情页面
                case 605:
                    activity.finish();
                    break;
            }
        }
    }
}
