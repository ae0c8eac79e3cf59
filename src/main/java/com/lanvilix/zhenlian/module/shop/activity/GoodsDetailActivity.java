/*
 * Shows one product's detail screen. initData reads the product id from the intent, asks the
 * presenter to load it and creates the SKU popup. The public bindGoods, setPostage and
 * setCartCount then fill the banner, prices, stock state and an HTML description shown in the
 * WebView. The add-to-cart and buy buttons both open the SKU popup and differ only in the buyNow
 * flag. The chosen SKU comes back as an EventBus event, which either adds it to the shared
 * ShopingCar singleton or turns it into an order and opens order confirmation; onDestroy detaches
 * and destroys the WebView.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;

import spec.popup.SkuSelectPopup;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.shop.bean.AddCarBuyEventBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import androidx.annotation.NonNull;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;

import lib.itkr.comm.mvp.XActivity;

import shop.presenter.GoodsDetailPresenter;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends XActivity<GoodsDetailPresenter> implements View.OnClickListener {
    /**
     * Renders the product description; initWebView configures it in bindEvent, and releaseWebView
     * sets it to null once destroy succeeds.
     */
    public WebView webView;
    public LinearLayout backLayout;
    public TextView titleView;
    public FrameLayout shopCarLayout;
    public TextView numView;
    public TextView priceView;
    public TextView advicePriceView;
    public TextView vipPriceView;
    public TextView integralView;
    public TextView tipTitleView;
    public TextView tipContentView;
    public TextView addCarButton;
    public TextView buyButton;
    public TextView soldCountView;
    public TextView stockView;
    public LinearLayout soldOutLayout;
    public TextView addressView;
    public TextView deliverView;
    public BGABanner recommendBanner;
    public TextView postageView;

    /**
     * 商品详情
     */
    public ShopRootBean.ListBean goodsBean;
    /**
     * 是否立即购买
     */
    public boolean buyNow = false;
    /**
     * banner 适配器
     */
    public BGABanner.Adapter bannerAdapter;
    /**
     * 商品sku选择popup
     */
    public SkuSelectPopup skuPopup;

    /**
     * Read from the "productId" extra that start writes; it falls back to 0 when the extra is
     * missing, and that 0 is passed to the presenter unchanged.
     */
    public int productId;

    /**
     * 空白背景
     */
    public static final String EMPTY_PAGE_URL = "file:///android_asset/empty.html";

    /**
     * 将图片缩放到适合宽度 ,否则webview显示不全
     */
    private void scaleDescriptionImages() {
        // Runs as a javascript: URL against the document already loaded, so it only has an effect
        // after a page has loaded and JavaScript is enabled, which initWebView does.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }


    /**
     * 初始化banner
     */
    private void initBanner() {
        // Each banner model is one image URL string, taken from the comma-separated picList that
        // bindGoods splits.
        bannerAdapter = new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @NonNull String model, int position) {
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                CommonUtils.loadCenterInsideImage(itemView, model + "");
            }
        };
        recommendBanner.setAdapter(bannerAdapter);
        // Auto-play cycles through the pictures that bindGoods passes to setData.
        recommendBanner.setAutoPlayAble(true);
    }

    /**
     * 设置价格 ,默认第一个sku的价格
     */
    private void showPrice(ShopRootBean.ListBean.TproductSkuListBean skuListBean) {
        // Each price gets a "￥ " prefix; when the SKU's points price is 0, integralView is left
        // with whatever text it already had.
        priceView.setText("￥ " + skuListBean.getPrice());
        vipPriceView.setText("￥ " + skuListBean.getVipPrice());
        advicePriceView.setText("￥ " + skuListBean.getOriginalCost());
        if (skuListBean.getPayIntegral() != 0) {
            integralView.setText(" " + skuListBean.getPayIntegral() + "积分");
        }
        // Paint.setFlags replaces every flag with strike-through alone, which clears
        // anti-aliasing; the next line turns it back on.
        advicePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        advicePriceView.getPaint().setAntiAlias(true);//抗锯齿
    }


    private void initWebView() {
        // The app cache lives in a "liveintroduce" folder under the device's external storage
        // root.
        String cachePath = Environment.getExternalStorageDirectory().toString() + "/liveintroduce";
        webView.getSettings().setAppCachePath(cachePath);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        WebSettings settings = webView.getSettings();
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // A wide viewport combined with overview mode zooms out so the page width fits the view.
        settings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //按照列自适应布局
        webView.getSettings().setLoadWithOverviewMode(true);
        // Page start and finish are reported to Tracker before the default WebViewClient handling
        // runs.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                Tracker.onPageFinished(this, view, url);
                super.onPageFinished(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Tracker.onPageStarted(this, view, url, favicon);
                super.onPageStarted(view, url, favicon);
            }

            // 证书校验失败时取消加载
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // Every link the page follows is loaded again in this same WebView instead of being
            // handed to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
                // The page's script stays blocked until result.confirm() runs in the OK handler.
                // Making the dialog non-cancelable leaves that button as the only way out, and
                // returning true tells WebView the alert has been handled here.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context)
                        .setTitle("")
                        .setMessage(message)
                        .setPositiveButton("ok", new android.content.DialogInterface.OnClickListener() {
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


        // Clearing cache and history during setup means the screen starts without pages left over
        // from earlier loads.
        webView.clearCache(true);
        webView.clearHistory();
    }


    /**
     * 释放
     */
    private void releaseWebView() {
        if (webView != null) {
            // The view is detached from its parent before destroy, and loading about:blank drops
            // the current content first.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.removeAllViews();

            // webView is nulled only when destroy does not throw, so a later call skips all of
            // this only after a successful destroy.
            try {
                webView.destroy();
                webView = null;
            } catch (Throwable ex) {

            }
        }
    }

    /**
     * 启动
     *
     * @param activity 发起跳转的页面
     * @param id       商品id
     */
    public static void start(Activity activity, int id) {
        Intent starter = new Intent(activity, GoodsDetailActivity.class);
        // The "productId" key must match the one initData reads.
        starter.putExtra("productId", id);
        activity.startActivity(starter);
    }

    @Override
    public GoodsDetailPresenter createPresenter() {
        return new GoodsDetailPresenter();
    }

    @Override
    public boolean useEventBus() {
        // Returning true registers this screen with EventBus so onEventMainThread receives
        // EventCenter events.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_goods_detial;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        webView = (WebView) findViewById(R.id.wv);
        backLayout = (LinearLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.tv_title);
        shopCarLayout = (FrameLayout) findViewById(R.id.fl_shop_car);
        numView = (TextView) findViewById(R.id.tv_num);
        priceView = (TextView) findViewById(R.id.tv_price);
        advicePriceView = (TextView) findViewById(R.id.tv_advice_price);
        vipPriceView = (TextView) findViewById(R.id.tv_vip_price);
        integralView = (TextView) findViewById(R.id.tv_integral);
        tipTitleView = (TextView) findViewById(R.id.tv_tip_title);
        tipContentView = (TextView) findViewById(R.id.tv_tip_content);
        addCarButton = (TextView) findViewById(R.id.tv_add_car);
        buyButton = (TextView) findViewById(R.id.tv_buy);
        soldCountView = (TextView) findViewById(R.id.tv_goods_sold);
        addressView = (TextView) findViewById(R.id.tv_goods_address);
        deliverView = (TextView) findViewById(R.id.tv_deliver_goods);
        stockView = (TextView) findViewById(R.id.tv_goods_stock);
        postageView = (TextView) findViewById(R.id.tv_postage);
        soldOutLayout = (LinearLayout) findViewById(R.id.ll_sell_out);
        recommendBanner = (BGABanner) findViewById(R.id.recommed_banner);
    }

    /**
     * 设置购物车商品数量
     */
    public void setCartCount(int count) {
        // The count is shown as plain text; callers pass the size of the shared cart list.
        numView.setText(count + "");
    }

    public void loadDescription(String description) {
        // This style goes into the body after the head styles from wrapHtml, so its width:100%
        // wins over the head's width:auto and description images stretch to full width.
        String head = "<style>img{display:block;margin:0 auto;width:100%;height:auto;}span{font-size:15px;}</style>";
        description = head + description;
        // With about:blank as the base URL, relative links in the description have no server to
        // resolve against.
        webView.loadDataWithBaseURL("about:blank", wrapHtml(description), "text/html", "UTF-8", "");
    }

    public static String wrapHtml(String html) {
        return "<html>" + HTML_HEAD + "<body>" + html + "</body></html>";
    }

    /**
     * The viewport meta fixes the page to device width with zoom disabled, and the styles cap
     * images, videos and tables at the view width.
     */
    private static final String HTML_HEAD = "<head>" +
            "<meta name=\"viewport\" " +
            "content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
            "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
            "<style>video{max-width: 100%; width:auto; height:auto;}</style>" +
            "<style>span{font-size:15px;}</style>" +
            "<style>table{max-width: 100%; width:auto; height:auto;}</style>" +
            "</head>";


    /**
     * 展示sku选择
     */
    private void showSkuPopup() {
        // The mode is set before showing, so the popup opens as a direct buy only after a tap on
        // the buy button.
        skuPopup.setDirectBuy(buyNow);
        skuPopup.showPopupWindow();
    }

    private void addToCart(ShopRootBean.ListBean.TproductSkuListBean tproductSkuList) {
        // The SKU goes into the local singleton cart first, and only then is the presenter told.
        ShopingCar.getInstance().addShopCar(tproductSkuList);
        getPresenter().addToCart();
    }

    public void bindGoods(ShopRootBean.ListBean bean) {
        this.goodsBean = bean;
        // An empty or null product name shows as "未知".
        titleView.setText(TextUtils.isEmpty(goodsBean.getProductName()) ? "未知" : goodsBean.getProductName());
        soldCountView.setText("已出售：" + goodsBean.getSaleCount());
        stockView.setText("库存：" + goodsBean.getStock());
        // 设置往那里送货
        if (goodsBean.getTfreightTemplate() != null && !TextUtils.isEmpty(goodsBean.getTfreightTemplate().getRegionName())) {
            String regionName = goodsBean.getTfreightTemplate().getRegionName();
            // Removes every "中国," from the region text, so "中国,浙江省" becomes "浙江省"; the address and
            // deliver labels appear only when a region name exists.
            addressView.setText(regionName.replace("中国,", ""));
            addressView.setVisibility(View.VISIBLE);
            deliverView.setVisibility(View.VISIBLE);
        } else {
            addressView.setVisibility(View.GONE);
            deliverView.setVisibility(View.GONE);
        }
        // 初始化价格
        if (goodsBean.getTproductSkuList() != null && goodsBean.getTproductSkuList().size() > 0) {
            showPrice(goodsBean.getTproductSkuList().get(0));
        } else {
            showPrice(new ShopRootBean.ListBean.TproductSkuListBean());
        }
        // Stock below 1 shows the sold-out overlay and hides both purchase buttons.
        if (goodsBean.getStock() < 1) {
            soldOutLayout.setVisibility(View.VISIBLE);
            tipTitleView.setText("已售罄");
            tipContentView.setText("本商品已抢光，下次早点来！");
            addCarButton.setVisibility(View.GONE);
            buyButton.setVisibility(View.GONE);
        } else {
            soldOutLayout.setVisibility(View.GONE);
            addCarButton.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.VISIBLE);
        }
        // 已达限购数量时不可购买
        if (goodsBean.getQuotaCount() != 0 && goodsBean.getQuotaCount() - goodsBean.getOldPayCount() < 1) {
            soldOutLayout.setVisibility(View.VISIBLE);
            tipTitleView.setText("不可购买");
            tipContentView.setText(String.format("限购%s件,已购%s件", goodsBean.getQuotaCount(), goodsBean.getOldPayCount()));
            addCarButton.setVisibility(View.GONE);
            buyButton.setVisibility(View.GONE);
        }
        // Each comma-separated piece becomes one banner image, for example "a.jpg,b.jpg" gives two
        // items.
        String[] splitPicList = goodsBean.getPicList().split(",");
        recommendBanner.setData(Arrays.asList(splitPicList), null);
        // The badge shows the number of entries in the shared cart list, not the sum of their
        // quantities.
        setCartCount(ShopingCar.getInstance().getShopList().size());
        loadDescription(goodsBean.getDescription());

        // skuPopup is created in initData, so goods must not be bound before initData has run.
        skuPopup.setGoods(goodsBean);


    }

    public void setPostage(String postage) {
        postageView.setText(postage);
    }

    @Override
    public void bindEvent() {
        // The banner adapter and WebView settings are prepared here, independent of the goods
        // data.
        super.bindEvent();
        backLayout.setOnClickListener(this);
        shopCarLayout.setOnClickListener(this);
        addCarButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        initBanner();
        initWebView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Matches the key written by start; 0 when absent.
        productId = getIntent().getIntExtra("productId", 0);
        getPresenter().loadGoods(productId);
        skuPopup = new SkuSelectPopup(context);
    }


    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.fl_shop_car:
                startActivity(new Intent(activity, ShopCarActivity.class));
                break;
            case R.id.tv_add_car://添加到购物车
                // Sets the flag that showSkuPopup passes to the popup; it is read again in the
                // event handler to choose between cart and order.
                buyNow = false;
                showSkuPopup();
                break;
            case R.id.tv_buy://立即购买
                buyNow = true;
                showSkuPopup();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing after super.onDestroy frees the WebView at the very end of the screen's life.
        releaseWebView();

    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (activity != null) {
                // Code 602 only refreshes the cart badge from the shared cart.
                if (eventCenter.getEventCode() == 602) {
                    setCartCount(ShopingCar.getInstance().getShopList().size());
                } else if (eventCenter.getEventCode() == 604) {
                    // For code 604, getSelectSpec is used as an index into the product's SKU list,
                    // and the chosen quantity is stored on that SKU before it is either ordered
                    // directly or added to the cart, depending on buyNow.
                    AddCarBuyEventBean addCarBuyEventBean = (AddCarBuyEventBean) eventCenter.getData();
                    ShopRootBean.ListBean.TproductSkuListBean tproductSkuListBean =
                            goodsBean.getTproductSkuList().get(addCarBuyEventBean.getSelectSpec());
                    tproductSkuListBean.setAddShopCarCount(addCarBuyEventBean.getNum());
                    if (buyNow) {
                        ShopingCar.getInstance().addOrderGoods(goodsBean, tproductSkuListBean);
                        OrderComfirmActivity.start(context, addCarBuyEventBean.getType());
                    } else {
                        addToCart(tproductSkuListBean);
                    }
                } else if (eventCenter.getEventCode() == 605) {
                    // Code 605 closes this screen.
                    activity.finish();
                }

            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name "MallGoodsDetail" must match the one used in onResume so that start and
        // end pair up.
        AnalyticsHelper.pageEndAndPause(context, "MallGoodsDetail");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "MallGoodsDetail");
    }

}
