/*
 * Shows one product's detail page and lets the user buy it, add it to the cart, collect it, like
 * comments and reply to them. initData reads the product id and asks the presenter to load the
 * goods; bindGoods then stores them, and refreshGoodsView draws prices, stock, activities and the
 * seckill state before initTabs loads the HTML detail. The comment tab pages its list through the
 * presenter into showComments. Buying goes from the buttons, which set buyNow and open the SKU
 * popup, to an EventBus event 604 whose quantity passes the confirmOrder check in
 * checkQualificationThenBuy, then to createOrder or addToCart. A Handler runs a countdown runnable
 * once a second toward the seckill start or end, and when it expires it calls refreshGoodsView
 * again.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.adapter.MedDetailCommentAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.GiftGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsActivityInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsCommentBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsCommentResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaShopingCar;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedCarAdd;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderComment;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderDataBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrdersDetailBean;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.shop.bean.AddCarBuyEventBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.activity.ImageActivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import app.api.ApiClient;

import callback.DialogCallback;
import http.HttpCallback;

import widget.ColorDividerDecoration;

import com.afollestad.materialdialogs.MaterialDialog;

import alraria.ui.MedListFragment;
import alraria.ui.ShopCartFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import glide.ext.WatcherBitmapTarget;

import mvp.BasePresenter;

import popup.ActivityRulePopup;
import popup.GoodsSkuPopup;

import app.alraria.presenter.AlraRiaDetailPresenter;

import user.UserManager;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.DateUtils;
import app.util3.DimenUtils;
import util.JsonUtils;
import util.ToastUtils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import org.greenrobot.eventbus.Subscribe;

/**
 * 详情
 */

public class AlraRiaMedDetailActivity extends XActivity<AlraRiaDetailPresenter> implements View.OnClickListener {

    /**
     * The view fields below are looked up in bindUI and stay null until it runs.
     */
    public LinearLayout backLayout;
    public TextView titleText;
    public FrameLayout cartLayout;
    public TextView cartCountText;
    public BGABanner bannerView;
    public BGABanner.Adapter bannerAdapter;
    public CommonTabLayout tabLayout;

    public RecyclerView commentRecycler;
    public MedDetailCommentAdapter commentAdapter;

    /**
     * This popup is built once in initCommentPopup, opened by showCommentPopup, and dismissed by
     * submitComment together with the soft keyboard.
     */
    private PopupWindow pop;//添加评论的
    private EditText inputEd;
    private TextView sendTv;

    public TextView priceText;
    public TextView advicePriceText;
    public TextView vipPriceText;
    public TextView integralText;
    public TextView tipTitleText;
    public TextView tipContentText;
    public TextView addCarButton;
    public TextView buyButton;

    private TextView seckillBeginLabel;
    private TextView dayText;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private TextView seckillPriceText;
    private TextView originalPriceText;
    private LinearLayout couponLayout;
    private TextView couponListText;
    private LinearLayout activityLayout;
    private LinearLayout priceLayout;
    private LinearLayout seckillLayout;
    private LinearLayout seckillPriceLayout;
    private LinearLayout giftLayout;

    public LinearLayout sellOutLayout;

    public LinearLayout medDetailLayout;
    private LinearLayout onSellLayout;

    public LinearLayout companyGoodsLayout;
    public TextView soldText;
    private TextView activityListText;
    private TextView validityText;
    public TextView addressText;
    public TextView deliverText;
    public TextView stockText;
    public TextView shopNameText;
    public TextView companyGoodsNumText;

    public ImageView collectionIcon;
    public TextView collectionText;

    public TextView productNameText;
    public TextView productSpecText;
    public TextView manufacturerText;
    public TextView approvalNoText;



    private RecyclerView giftRecycler;
    public BaseAdapter giftAdapter;
    /**
     * This is the backing list of giftAdapter. refreshGoodsView clears and refills it in place, so
     * the adapter keeps holding the same list instance.
     */
    public List<GiftGoodsInfo> giftGoodsList = new ArrayList<>();
    /**
     * Each time the gift adapter binds a row, it appends that row's thumbnail view here.
     */
    public List<ImageView> thumbViews = new ArrayList<>();

    public TextView postageText;

    /**
     * Read from the "productId" extra in initData, with 0 when the extra is absent. It is then
     * used for the detail, comment and confirmOrder requests.
     */
    public long productId;
    /**
     * 上半部分详情
     */
    public WebView detailWebView;

    /**
     * Null until bindGoods runs. onClick closes the screen on any click except back while this is
     * null, and most handlers below dereference it without a check.
     */
    public MedGoodsInfo goodsInfo;

    private List<String> tabTitles = new ArrayList<>();

    /**
     * The add-to-cart and buy buttons set this before opening the SKU popup.
     * checkQualificationThenBuy reads it later to choose between createOrder and addToCart.
     */
    public boolean buyNow = false;

    public SmartRefreshLayout refreshLayout;//  上拉加载更多

    public MedGoodsCommentBean selectedComment;// 评论详情，对评论的操作时须要用到
    /**
     * Shared with commentAdapter. showComments and the like callbacks change it in place and then
     * notify the adapter.
     */
    public List<MedGoodsCommentBean> comments = new ArrayList<>();// 评论列表

    /**
     * Set to false when a comment row is tapped anywhere other than its like controls.
     * submitComment sends a request only when it is false.
     */
    public boolean isTopLevelComment = true;// 是对评论进行评论，还是对评论的评论进行评论

    /**
     * 倒计时秒杀
     */
    public boolean isSeckillActive = false;// 秒杀活动是否进行中
    /**
     * Stays null when no SECKILL activity is listed. showActivityDialog does nothing while it is
     * set, and createOrder tags a seckill order only when it is set and the seckill is running.
     */
    public MedGoodsActivityInfo seckillActivity = null;// 当前的秒杀活动
    /**
     * Epoch milliseconds the countdown runs toward: the seckill begin time before it starts, and
     * the end time while it runs.
     */
    public long countdownEndMillis;
    /**
     * Ticks on countdownHandler. While time remains, it splits the gap into days, hours, minutes
     * and seconds, pads each value and re-posts itself one second later. Once the target has
     * passed, it re-runs refreshGoodsView, which may start a new countdown, and stops re-posting
     * itself.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            if (now >= countdownEndMillis) {
                refreshGoodsOf(AlraRiaMedDetailActivity.this);// 倒计时结束，刷新商品详情
                return;
            }
            // Worked example: a gap of 90,061,000 ms gives 1 day (86,400,000 ms), leaving
            // 3,661,000 ms, which gives 1 hour, then 1 minute, then 1 second, shown as 01 01 01
            // 01.
            long diffms = countdownEndMillis - System.currentTimeMillis();
            int day, hour, minute, second;
            day = (int) (diffms / (60 * 60 * 1000 * 24));
            // The day term multiplies by a long so that a large day count cannot overflow int. The
            // hour and minute products stay small enough for int.
            diffms = diffms - day * (60 * 60 * 1000 * 24L);
            hour = (int) (diffms / (60 * 60 * 1000));
            diffms = diffms - hour * (60 * 60 * 1000);
            minute = (int) (diffms / (60 * 1000));
            diffms = diffms - minute * (60 * 1000);
            second = (int) (diffms / 1000);
            // A single digit gets a leading zero. Two or more digits are shown as they are, so 100
            // days shows as "100".
            getDayView(AlraRiaMedDetailActivity.this).setText(String.valueOf(day).length() > 1 ? String.valueOf(day) : "0" + day);
            getHourView(AlraRiaMedDetailActivity.this).setText(String.valueOf(hour).length() > 1 ? String.valueOf(hour) : "0" + hour);
            getMinuteView(AlraRiaMedDetailActivity.this).setText(String.valueOf(minute).length() > 1 ? String.valueOf(minute) : "0" + minute);
            getSecondView(AlraRiaMedDetailActivity.this).setText(String.valueOf(second).length() > 1 ? String.valueOf(second) : "0" + second);
            // The next tick is scheduled only after the views are updated. startCountdown and
            // onDestroy remove any pending tick.
            getCountdownHandler(AlraRiaMedDetailActivity.this).postDelayed(this, 1000);
        }
    };

    /**
     * Starts this screen with the product id as a long extra, which initData reads back.
     */
    public static void launch(Activity activity, long productId) {
        Intent intent = new Intent(activity, AlraRiaMedDetailActivity.class);
        intent.putExtra("productId", productId);
        activity.startActivity(intent);
    }

    /**
     * These static forwarders return the activity's presenter, Activity, Context or countdown
     * views, or call its private methods. The anonymous callbacks in this class reach the activity
     * through them.
     */
    public static BasePresenter presenterOf(AlraRiaMedDetailActivity act) {
        return act.getPresenter();
    }

    public static Activity activityOf(AlraRiaMedDetailActivity act) {
        return act.activity;
    }

    public static TextView getDayView(AlraRiaMedDetailActivity act) {
        return act.dayText;
    }

    public static TextView getHourView(AlraRiaMedDetailActivity act) {
        return act.hourText;
    }

    public static TextView getMinuteView(AlraRiaMedDetailActivity act) {
        return act.minuteText;
    }

    public static TextView getSecondView(AlraRiaMedDetailActivity act) {
        return act.secondText;
    }

    public static Handler getCountdownHandler(AlraRiaMedDetailActivity act) {
        return act.countdownHandler;
    }

    public static void refreshGoodsOf(AlraRiaMedDetailActivity act) {
        act.refreshGoodsView();
    }

    public static void createOrderOf(AlraRiaMedDetailActivity act, int skuCount) {
        act.createOrder(skuCount);
    }

    public static void addToCartOf(AlraRiaMedDetailActivity act, int skuCount) {
        act.addToCart(skuCount);
    }

    public static Activity activityForAlert(AlraRiaMedDetailActivity act) {
        return act.activity;
    }

    public static Activity activityForDialog(AlraRiaMedDetailActivity act) {
        return act.activity;
    }

    public static Activity activityForQualification(AlraRiaMedDetailActivity act) {
        return act.activity;
    }

    public static Activity activityForUnlike(AlraRiaMedDetailActivity act) {
        return act.activity;
    }

    public static Context contextForUnlike(AlraRiaMedDetailActivity act) {
        return act.context;
    }

    public static Context contextForLike(AlraRiaMedDetailActivity act) {
        return act.context;
    }

    public static Context contextForPrompt(AlraRiaMedDetailActivity act) {
        return act.context;
    }

    public static Context contextForToast(AlraRiaMedDetailActivity act) {
        return act.context;
    }

    public static BasePresenter presenterForBuy(AlraRiaMedDetailActivity act) {
        return act.getPresenter();
    }

    public static BasePresenter presenterForList(AlraRiaMedDetailActivity act) {
        return act.getPresenter();
    }

    public static void openReplyPopup(AlraRiaMedDetailActivity act) {
        act.showCommentPopup();
    }

    public static Context contextForImages(AlraRiaMedDetailActivity act) {
        return act.context;
    }

    @Override
    public AlraRiaDetailPresenter createPresenter() {
        return new AlraRiaDetailPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The detail request starts here. The SKU popup is also created here, so showSkuDialog
        // depends on initData having run.
        productId = getIntent().getLongExtra("productId", 0);
        getPresenter().loadGoodsDetail(productId);// 通过网络请求获取详情
        skuDialog = new GoodsSkuPopup(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alraria_med_detail_md;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backLayout = (LinearLayout) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.tv_title);
        cartLayout = (FrameLayout) findViewById(R.id.fl_shop_car);
        cartCountText = (TextView) findViewById(R.id.tv_num);
        bannerView = (BGABanner) findViewById(R.id.recommed_banner);
        tabLayout = (CommonTabLayout) findViewById(R.id.live_sliding_tab);
        detailWebView = (WebView) findViewById(R.id.wv_detail);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        commentRecycler = (RecyclerView) findViewById(R.id.rv_comment);
        // The comment list starts hidden and becomes visible only when the second tab is selected.
        commentRecycler.setVisibility(View.GONE);
        priceText = (TextView) findViewById(R.id.tv_price);
        advicePriceText = (TextView) findViewById(R.id.tv_advice_price);
        vipPriceText = (TextView) findViewById(R.id.tv_vip_price);
        integralText = (TextView) findViewById(R.id.tv_integral);
        tipTitleText = (TextView) findViewById(R.id.tv_tip_title);
        tipContentText = (TextView) findViewById(R.id.tv_tip_content);
        addCarButton = (TextView) findViewById(R.id.tv_add_car);
        buyButton = (TextView) findViewById(R.id.tv_buy);

        sellOutLayout = (LinearLayout) findViewById(R.id.ll_sell_out);
        medDetailLayout = (LinearLayout) findViewById(R.id.ll_med_detail);
        // This section stays hidden here; no code in this class makes it visible.
        medDetailLayout.setVisibility(View.GONE);

        companyGoodsLayout = (LinearLayout) findViewById(R.id.ll_company_goods);
        soldText = (TextView) findViewById(R.id.tv_goods_sold);
        addressText = (TextView) findViewById(R.id.tv_goods_address);
        deliverText = (TextView) findViewById(R.id.tv_deliver_goods);
        stockText = (TextView) findViewById(R.id.tv_goods_stock);
        shopNameText = (TextView) findViewById(R.id.tv_company);
        companyGoodsNumText = (TextView) findViewById(R.id.tv_company_goods_num);

        collectionIcon = (ImageView) findViewById(R.id.iv_collection);
        collectionText = (TextView) findViewById(R.id.tv_collection);

        productNameText = (TextView) findViewById(R.id.tv_product_name);
        productSpecText = (TextView) findViewById(R.id.tv_product_sec);
        manufacturerText = (TextView) findViewById(R.id.tv_product_manufacturer);
        approvalNoText = (TextView) findViewById(R.id.tv_product_approval_no);

        seckillBeginLabel = (TextView) findViewById(R.id.tv_seckill_begin);
        dayText = (TextView) findViewById(R.id.tv_day);
        hourText = (TextView) findViewById(R.id.tv_hour);
        minuteText = (TextView) findViewById(R.id.tv_minute);
        secondText = (TextView) findViewById(R.id.tv_second);
        seckillPriceText = (TextView) findViewById(R.id.tv_seckill_price);
        originalPriceText = (TextView) findViewById(R.id.tv_original_price);
        couponLayout = (LinearLayout) findViewById(R.id.ll_coupon);
        couponListText = (TextView) findViewById(R.id.tv_list_coupon);
        activityLayout = (LinearLayout) findViewById(R.id.ll_activi);
        priceLayout = (LinearLayout) findViewById(R.id.ll_price);
        seckillLayout = (LinearLayout) findViewById(R.id.ll_seckill);
        seckillPriceLayout = (LinearLayout) findViewById(R.id.ll_seckill_price);
        giftLayout = (LinearLayout) findViewById(R.id.ll_gif);
        onSellLayout = (LinearLayout) findViewById(R.id.ll_on_sell);
        activityListText = (TextView) findViewById(R.id.tv_list_activi);
        validityText = (TextView) findViewById(R.id.tv_validity);

        postageText = (TextView) findViewById(R.id.tv_postage);
        // The postage, activity and seckill rows start hidden. refreshGoodsView decides which
        // activity and seckill rows appear.
        findViewById(R.id.ll_postage).setVisibility(View.GONE);
        activityLayout.setVisibility(View.GONE);
        seckillLayout.setVisibility(View.GONE);


        giftRecycler = (RecyclerView) findViewById(R.id.rv_gift);

        initImageWatcher();
    }

    private void initBanner() {
        // Each banner page is a URL string. The "" + model turns a null model into the text "null"
        // instead of passing null to the image loader.
        bannerAdapter = new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                CommonUtils.loadCenterInsideImage(itemView, "" + model);
            }
        };
        bannerView.setAdapter(bannerAdapter);
        bannerView.setAutoPlayAble(true);
    }

    public ImageWatcher imageWatcher;

    private void initImageWatcher() {
        imageWatcher = findViewById(R.id.image_watcher);
        // Passes the status bar height as the viewer's offset for the translucent status bar.
        imageWatcher.setTranslucentStatus(DimenUtils.getStatusBarHeight(context));// 沉浸式状态栏的高度偏移
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);// 配置error图标
        // 长按图片的回调
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView imageView, String url, int pos) {
            }
        });

        imageWatcher.setTranslucentStatus(0);

        // The viewer loads full images as bitmaps through Glide and hands them back through
        // WatcherBitmapTarget to the watcher's load callback.
        imageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, ImageWatcher.LoadCallback chain) {
                Glide.with(context).asBitmap().load(url).into(new WatcherBitmapTarget(chain));
            }
        });
    }

    /**
     * Called from bindGoods. It needs goodsInfo to be set, because it ends by loading the goods'
     * HTML content into the WebView.
     */
    private void initTabs() {
        tabTitles.add("商品信息");
        tabTitles.add("商品评价");
        initWebView();
        ArrayList<CustomTabEntity> names = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            names.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        tabLayout.setTabData(names);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // Position 0 shows the HTML detail and turns load-more off, so pulling up does not
                // page comments. Any other position shows the comment list.
                if (position == 0) {// 商品详情
                    refreshLayout.setEnableLoadMore(false);
                    commentRecycler.setVisibility(View.GONE);
                    detailWebView.setVisibility(View.VISIBLE);
                } else {// 商品评价
                    // Load-more is switched back on only when no load is in progress.
                    if (!refreshLayout.isLoading()) {
                        refreshLayout.setEnableLoadMore(true);
                    }
                    detailWebView.setVisibility(View.GONE);
                    commentRecycler.setVisibility(View.VISIBLE);
                    // The first comment page is fetched lazily, and only while the list is empty.
                    // Later pages come from the load-more listener.
                    if (comments.isEmpty()) {
                        getPresenter().loadComments(productId, true);
                    }
                }
            }
        });// 监听
        tabLayout.setCurrentTab(0);// 默认显示第一个页面
        loadDetailHtml(goodsInfo.getContent());
    }

    /**
     * Sets up the detail WebView: JavaScript on, an app cache folder on external storage, UTF-8
     * default encoding, and a wide viewport with single-column layout and overview mode so the
     * HTML fits the screen width. The cache and history are then cleared.
     */
    private void initWebView() {
        String appCachePath = Environment.getExternalStorageDirectory().toString() + "/liveintroduce";//设置缓存的路径
        detailWebView.getSettings().setAppCachePath(appCachePath);

        detailWebView.getSettings().setJavaScriptEnabled(true);//开启javascript
        detailWebView.getSettings().setAppCacheEnabled(true);
        detailWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        detailWebView.getSettings().setUseWideViewPort(true);
        detailWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置排版
        detailWebView.getSettings().setLoadWithOverviewMode(true);

        detailWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The Tracker calls report page start and finish to the analytics tracker before
                // the default WebViewClient handling runs.
                Tracker.onPageFinished(this, view, url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Tracker.onPageStarted(this, view, url, favicon);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书校验失败时不继续加载
            }
        });
        detailWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            // JavaScript alerts appear as a native dialog that cannot be cancelled. Tapping OK
            // confirms the JsResult so the page can continue, and returning true tells the WebView
            // the alert was handled.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                //Alert 的重写
                AlertDialog.Builder builder = new AlertDialog.Builder(AlraRiaMedDetailActivity.activityForAlert(AlraRiaMedDetailActivity.this)).setTitle("").setMessage(message)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {

                            @Override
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

        detailWebView.clearCache(true);
        detailWebView.clearHistory();
    }

    /**
     * Runs from bindEvent. It sets up comment paging, the comment adapter with like and reply
     * handling, the four-column gift grid, and the reply popup.
     */
    private void initView() {
        refreshLayout.setEnableRefresh(false);// 不开启下拉刷新
        refreshLayout.setEnableLoadMore(true);// 开启上拉加载

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {// 加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With no comments there is no first page to continue from, so the load-more
                // spinner is just stopped.
                if (!comments.isEmpty()) {
                    getPresenter().loadComments(productId, false);// 加载下一页
                } else {
                    stopRefresh();
                }
            }
        });

        commentAdapter = new MedDetailCommentAdapter(R.layout.item_alraria_meddetail_comments, comments);
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored in a field so the async like callbacks and a later submitComment know
                // which comment is the target.
                selectedComment = commentAdapter.getItem(position);
                if (R.id.img_like == view.getId() || R.id.tv_like == view.getId()) {// 给评论点赞或取消点赞
                    ReqBodyOrderComment comment = new ReqBodyOrderComment();
                    comment.goodsId = goodsInfo.getId();
                    comment.id = selectedComment.getId();
                    comment.orderNo = selectedComment.getOrderNo();
                    // likes = 1 asks the server to like and 0 to unlike. Only the reply "true"
                    // counts as success: it flips the flag, changes the count (5 likes become 6,
                    // or 4) and redraws just that row. Any other reply resets the flag to its
                    // previous value.
                    if (!selectedComment.isLike()) {// 本是未点赞，现在进行点赞
                        comment.likes = 1;
                        ApiClient.getInstance().saveStoreComment(comment, new HttpCallback<String>(AlraRiaMedDetailActivity.activityOf(AlraRiaMedDetailActivity.this)) {
                            @Override
                            public void onHandleSuccess(String success) {
                                ToastUtils.showLongTextToast(AlraRiaMedDetailActivity.contextForLike(AlraRiaMedDetailActivity.this), "true".equals(success)? "点赞成功！" : "点赞失败！");
                                if ("true".equals(success)) {
                                    selectedComment.setLike(true);
                                    selectedComment.setLikes(selectedComment.getLikes() + 1);
                                    commentAdapter.notifyItemChanged(position);
                                } else {// 点赞失败
                                    selectedComment.setLike(false);
                                    commentAdapter.notifyItemChanged(position);
                                }
                            }
                        });
                    } else {// 取消点赞
                        comment.likes = 0;// 0表示取消点赞
                        ApiClient.getInstance().saveStoreComment(comment, new HttpCallback<String>(AlraRiaMedDetailActivity.activityForUnlike(AlraRiaMedDetailActivity.this)) {
                            @Override
                            public void onHandleSuccess(String success) {
                                ToastUtils.showLongTextToast(AlraRiaMedDetailActivity.contextForUnlike(AlraRiaMedDetailActivity.this), "true".equals(success)? "取消点赞成功！" : "取消点赞失败！");
                                if ("true".equals(success)) {
                                    selectedComment.setLike(false);
                                    selectedComment.setLikes(selectedComment.getLikes() - 1);
                                    commentAdapter.notifyItemChanged(position);
                                } else {
                                    selectedComment.setLike(true);
                                    commentAdapter.notifyItemChanged(position);
                                }
                            }
                        });
                    }
                } else {// 对评论进行评论
                    // Any other child tap on a row opens the reply popup and marks the next
                    // submission as a reply to selectedComment.
                    isTopLevelComment = false;
                    openReplyPopup(AlraRiaMedDetailActivity.this);
                }
            }
        });
        // Gives the comment adapter its empty-state view for when the list has no items.
        CommonUtils.setEmptyHotelView(context, commentAdapter);
        LinearLayoutManager layoutManager =new LinearLayoutManager(context);
        commentRecycler.setLayoutManager(layoutManager);
        // Adds a 1-unit divider in the gray background color between comment rows, using the 15
        // and 1 values passed to ColorDividerDecoration.
        commentRecycler.addItemDecoration(new ColorDividerDecoration(15, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));// 添加每项之间的分割线
        commentRecycler.setAdapter(commentAdapter);
        commentAdapter.notifyDataSetChanged();

        // Each bound gift row loads the cover into its thumbnail and registers the thumbnail for
        // the child-click listener below.
        giftAdapter = new BaseAdapter<GiftGoodsInfo, BaseViewHolder>(R.layout.item_alraria_gift_goods, giftGoodsList) {
            @Override
            public void convert(BaseViewHolder helper, GiftGoodsInfo item) {
                ImageView imageView = helper.getView(R.id.iv_thumb);
                thumbViews.add(imageView);
                CommonUtils.loadCenterInsideImage(imageView, item.getCover());
                helper.addOnClickListener(R.id.iv_thumb);
            }
        };
        giftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap is ignored when CommonUtils.isFastClick reports a quick repeat. Otherwise
                // all gift cover URLs are gathered in list order and opened in ImageActivity at
                // the tapped position.
                if (CommonUtils.isFastClick()) return;
                ArrayList<String> imageList = new ArrayList<String>();
                for (int i = 0; i < giftGoodsList.size(); i++) {
                    imageList.add(giftGoodsList.get(i).getCover());
                }
                startActivity(ImageActivity.newIntent(AlraRiaMedDetailActivity.contextForImages(AlraRiaMedDetailActivity.this) , imageList, 1, position));
            }
        });
        // Gifts are laid out four per row.
        GridLayoutManager giftLayoutManager = new GridLayoutManager(context, 4);
        giftRecycler.setLayoutManager(giftLayoutManager);
        giftRecycler.setAdapter(giftAdapter);
        giftAdapter.notifyDataSetChanged();

        initCommentPopup();
    }

    /**
     * The popup inflates the comment input layout at full width. Its send button uses this
     * activity as click listener, so a tap arrives in onClick under the sendIv id.
     */
    private void initCommentPopup() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_add_edit_text, null);
        pop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputEd = (EditText) pop.getContentView().findViewById(R.id.circleEt);
        sendTv = (TextView) pop.getContentView().findViewById(R.id.sendIv);
        sendTv.setOnClickListener(this);
        // The popup is focusable so the EditText can receive keyboard input, and it gets an empty
        // bitmap drawable as its background.
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public boolean onImmersionBar() {
        // Colors the status bar green, fits content below the system bars, and enables keyboard
        // handling so the layout adjusts when the soft keyboard opens.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)
                .keyboardEnable(true).init();// 沉浸式
        return false;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        backLayout.setOnClickListener(this);
        cartLayout.setOnClickListener(this);
        addCarButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);

        findViewById(R.id.ll_store).setOnClickListener(this);
        findViewById(R.id.ll_act_des).setOnClickListener(this);
        findViewById(R.id.ll_company_goods).setOnClickListener(this);
        findViewById(R.id.ll_collection).setOnClickListener(this);

        // The banner and lists are initialized after the click listeners are attached.
        initBanner();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports page start and end to analytics under the screen's class name.
        AnalyticsHelper.pageStartAndResume(context, "AlraRiaMedDetailActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, "AlraRiaMedDetailActivity");
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Code 605 closes the screen. Code 688 refreshes the badge from the shared cart's size.
        // Code 604 carries an AddCarBuyEventBean whose num starts the qualification check. Any
        // other code is ignored.
        if (eventCenter != null && activity!= null) {
            if (eventCenter.getEventCode() == 605) {
                activity.finish();
            } else if (eventCenter.getEventCode() == 688) {// 购物车中的商品数变化
                setCartBadge(AlraRiaShopingCar.getInstance().getCarSize());
            } else if (eventCenter.getEventCode() == 604) {// 购买或加入购物车
                AddCarBuyEventBean addCarBuyEventBean = (AddCarBuyEventBean) eventCenter.getData();
                checkQualificationThenBuy(addCarBuyEventBean.getNum());
            }
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent, stopped, stripped of JavaScript, blanked and
        // destroyed before super runs. A Throwable from destroy is swallowed, and detailWebView
        // then stays non-null.
        if (detailWebView != null) {
            ViewParent parent = detailWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(detailWebView);
            }
            detailWebView.stopLoading();
            detailWebView.getSettings().setJavaScriptEnabled(false);
            detailWebView.clearHistory();
            detailWebView.loadUrl("about:blank");
            detailWebView.removeAllViews();
            try {
                detailWebView.destroy();
                detailWebView = null;
            } catch (Throwable ex) {

            }
        }
        // Removes any pending countdown tick so the runnable cannot run against a destroyed
        // activity.
        countdownHandler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Until goodsInfo is loaded, any click except back closes the screen. This lets the cases
        // below dereference goodsInfo.
        if (goodsInfo == null && v.getId() != R.id.back) {
            finish();
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_add_car:
                // Both purchase buttons are blocked until the current user's audit flag is set.
                // After that they differ only in the buyNow value handed to the SKU popup.
                if (!UserManager.getInstance().getUserInfo().isAudit()) {
                    ToastUtils.showLongTextToast(activity, "认证通过后方可购买");
                    return;
                }
                buyNow = false;
                showSkuDialog();
                break;
            case R.id.fl_shop_car:
                CommonUtils.openContainerDefault(activity, ShopCartFragment.class.getCanonicalName());
                break;
            case R.id.tv_buy:
                if (!UserManager.getInstance().getUserInfo().isAudit()) {
                    ToastUtils.showLongTextToast(activity, "认证通过后方可购买");
                    return;
                }
                buyNow = true;
                showSkuDialog();
                break;
            case R.id.ll_store:
                // The store row and the company goods row both open the goods list filtered by
                // this shop's org id, with the same arguments.
                ReqBodyMedList reqBodyMedList = new ReqBodyMedList();
                reqBodyMedList.orgId = goodsInfo.getAppShopOrgId();
                MedListFragment.start(activity, 1, reqBodyMedList);
                break;
            case R.id.ll_company_goods:
                ReqBodyMedList reqBodyMedList2 = new ReqBodyMedList();
                reqBodyMedList2.orgId = goodsInfo.getAppShopOrgId();
                MedListFragment.start(activity, 1, reqBodyMedList2);
                break;
            case R.id.ll_act_des:
                showActivityDialog();
                break;
            case R.id.ll_collection:
                // A collection value of 0 means not collected. setCollected and setUncollected
                // update the stored value and redraw the icon and label.
                if (goodsInfo.getCollection() == 0) {// 本未收藏，现在是添加收藏
                    getPresenter().addFavorite(goodsInfo.getId(), goodsInfo.getAppShopOrgId());
                } else {// 取消收藏
                    getPresenter().removeFavorite(goodsInfo.getId());
                }
                break;
            case R.id.sendIv:// 提交评论
                submitComment();
                break;
            default:
                break;
        }
    }

    private void showCommentPopup() {
        // Anchors the popup at the bottom center of the window, using the comment list as anchor,
        // and opens the soft keyboard on its input.
        pop.showAtLocation(commentRecycler, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        DimenUtils.showSoftInput(context, inputEd);
    }

    /**
     * 评论(或对评论进行评论)
     */
    private void submitComment() {
        // Input that is only whitespace becomes empty after trim and is rejected before filtering.
        String commentText = inputEd.getText().toString().trim();
        if (TextUtils.isEmpty(commentText)) {
            ToastUtils.showLongTextToast(context, "评论内容不能为空...");
            return;
        }
        commentText = DimenUtils.filterInput(commentText);
        // A request goes out only for a reply to the selected comment (commentType "2"). In every
        // case the input, popup and keyboard are then cleared. When the server responds, the first
        // comment page is reloaded whether or not the reply was "true".
        if (!isTopLevelComment) {// 针对某条评论进行评论
            ReqBodyOrderComment comment = new ReqBodyOrderComment();
            comment.content = commentText;
            comment.goodsId = goodsInfo.getId();
            comment.parentId = selectedComment.getId();
            comment.orderNo = selectedComment.getOrderNo();
            comment.commentType = "2";
            ApiClient.getInstance().saveStoreComment(comment, new HttpCallback<String>(AlraRiaMedDetailActivity.this) {
                @Override
                public void onHandleSuccess(String response) {
                    ToastUtils.showLongTextToast(contextForToast(AlraRiaMedDetailActivity.this), "true".equals(response)? "评论成功！" : "评论失败！");
                    getPresenter().loadComments(productId, true);
                }
            });
        }
        inputEd.getText().clear();
        pop.dismiss();
        DimenUtils.hideSoftInput(context, inputEd);
    }

    public List<String> coverUrls = new ArrayList<>();

    public void activityOnSale(String s) {
    }


    /**
     * Wraps a body fragment in a full HTML page. The page has a device-width viewport without user
     * zoom, and CSS that caps images, videos and tables at 100% width and sets span text to 15px.
     */
    public static String wrapHtml(String html) {
        return "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "<style>video{max-width: 100%; width:auto; height:auto;}</style>" +
                "<style>span{font-size:" + 15 + "px;}</style>" +
                "<style>table{max-width: 100%; width:auto; height:auto;}</style></head>" +
                "<body>" + html + "</body></html>";
    }


    /**
     * The fragment first gets its own style block, which makes images centered, full-width blocks
     * and spans 15px. wrapHtml then wraps it, and the page is loaded as data with about:blank as
     * its base URL.
     */
    public void loadDetailHtml(String html) {
        // 拼接img的css样式，使图片适应手机屏幕
        String wrapHtml = "<style>img{display:block;margin:0 auto;width:100%;height:auto;}span{font-size:"+15+"px;}</style>"+ html;
        detailWebView.loadDataWithBaseURL("about:blank",
                wrapHtml(wrapHtml), "text/html", "UTF-8", "");
    }

    /**
     * Created with the default constructor during activity construction, so it runs the countdown
     * on the thread that built the activity.
     */
    private Handler countdownHandler = new Handler();

    /**
     * Sets only the text. The postage row is hidden in bindUI and this method does not show it.
     */
    public void setPostage(String postage) {
        postageText.setText(postage);
    }

    /**
     * The collection state is goodsInfo's collection value: 1 means collected, 0 means not. Each
     * setter writes the value and redraws the icon and label.
     */
    public void setUncollected() {
        goodsInfo.setCollection(0);
        refreshCollectionState();
    }

    public void setCollected() {
        goodsInfo.setCollection(1);
        refreshCollectionState();
    }

    /**
     * 刷新收藏状态
     */
    private void refreshCollectionState() {
        if (goodsInfo.getCollection() == 1) {
            collectionIcon.setImageResource(R.drawable.wode_shpsc);
            collectionText.setText("取消");
        } else {
            collectionIcon.setImageResource(R.drawable.shangpi_shouchan);
            collectionText.setText("收藏");
        }
    }

    /**
     * 刷新评论
     */
    public void showComments(MedGoodsCommentResultBean result, boolean isClear) {
        // isClear drops the current list and resets the no-more flag, as on the first page or
        // after a posted reply. Without it, new items are appended.
        if (isClear) {// 清除并重新加载
            comments.clear();
            refreshLayout.setNoMoreData(false);
        }
        if (result != null && result.getList() != null && result.getList().size() > 0) {
            comments.addAll(result.getList());
        }
        // Paging stops when the list is empty or has reached the server total. For example, with a
        // total of 25 and pages of 10, the third page brings the list to 25 and load-more is
        // finished with no more data.
        if (comments.size() == 0 || (result != null && comments.size() >= result.getTotal())) {// 全部数据加载完毕
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * 绑定商品详情并刷新页面
     */
    public void bindGoods(MedGoodsInfo goods) {
        // Stores the goods and draws prices and activities first, because the tabs and banner
        // below read the same goodsInfo.
        this.goodsInfo = goods;

        refreshGoodsView();

        // 加载轮播图
        List<String> coverList = new ArrayList<>();
        // An empty banner string or "[]" means there are no banner images, so the single cover is
        // shown instead. Otherwise the string is parsed as a JSON string array, and a null parse
        // result leaves the banner empty.
        if (!TextUtils.isEmpty(goodsInfo.getBanner()) && !"[]".equals(goodsInfo.getBanner())) {
            List<String> bannerList = JsonUtils.parseList(goodsInfo.getBanner(), String.class);
            if (bannerList != null) {
                coverList.addAll(bannerList);
            }
        } else {// 不存在轮播图，则直接显示封面
            coverList.add(goodsInfo.getCover());
        }
        bannerView.setData(coverList, null);

        setCartBadge(AlraRiaShopingCar.getInstance().getCarSize());
        // Builds the tabs and loads the HTML, then sets the collection icon from the stored value.
        initTabs();// 重新加载tab以及WebView的内容
        refreshCollectionState();
    }

    /**
     * Resets every activity-dependent view and value to the plain-price state first, because this
     * also runs when a countdown ends and must not keep the old state. It then takes one of three
     * paths: no seckill, seckill not yet begun, or seckill running. A seckill whose end has passed
     * keeps the plain state.
     */
    private void refreshGoodsView() {
        isSeckillActive = false;// 默认不在秒杀活动中
        priceLayout.setVisibility(View.VISIBLE);
        seckillLayout.setVisibility(View.GONE);
        activityLayout.setVisibility(View.GONE);
        seckillPriceLayout.setVisibility(View.GONE);
        couponLayout.setVisibility(View.GONE);
        onSellLayout.setVisibility(View.GONE);
        giftLayout.setVisibility(View.GONE);
        seckillActivity = null;
        // A quota of 0 and the regular stock are the defaults. Only a running seckill replaces
        // them.
        goodsInfo.setQuotaCount(0);
        goodsInfo.setAppShowStock(goodsInfo.getStock());

        if (!goodsInfo.getActivityList().isEmpty()) {
            MedGoodsActivityInfo giftActivity = null;

            // 记录非秒杀的活动类型
            StringBuffer typeBuffer = new StringBuffer();
            // The last SECKILL entry becomes seckillActivity and the last GIFT entry becomes
            // giftActivity. The name of every non-seckill entry is appended with a full-width
            // comma.
            for (MedGoodsActivityInfo info: goodsInfo.getActivityList()) {
                if ("SECKILL".equals(info.getAtype())) {// 秒杀活动
                    seckillActivity = info;
                } else {
                    typeBuffer.append(info.getAppShowActiviyName());
                    typeBuffer.append("，");
                    if ("GIFT".equals(info.getAtype())) {// 赠品
                        giftActivity = info;
                    }
                }
            }
            if (seckillActivity == null) {// 没有秒杀活动
                if (typeBuffer.length() > 0) {
                    activityLayout.setVisibility(View.VISIBLE);
                    onSellLayout.setVisibility(View.VISIBLE);

                    // Cuts off the trailing separator: names A and B build "A，B，", which is shown
                    // as "A，B".
                    activityListText.setText(typeBuffer.substring(0, typeBuffer.length() - 1));

                    giftGoodsList.clear();
                    if (giftActivity != null) {
                        // Gift JSON of two characters or fewer, such as "[]", counts as no gifts.
                        // Parsed gifts fill the grid and their covers are appended to coverUrls.
                        if (giftActivity.getGiftGoods().length() > 2) {
                            giftLayout.setVisibility(View.VISIBLE);
                            List<GiftGoodsInfo> giftGoods = JsonUtils.parseList(giftActivity.getGiftGoods(), GiftGoodsInfo.class);// 解析为GiftGoodsInfo
                            giftGoodsList.addAll(giftGoods);
                            for (GiftGoodsInfo info: giftGoodsList) {
                                coverUrls.add(info.getCover());
                            }
                        }
                    }
                    giftAdapter.notifyDataSetChanged();
                }
            } else {// 有秒杀活动
                // Begin and end dates are parsed with the pattern yyyy-MM-dd HH:mm:ss and compared
                // with the current time in milliseconds.
                long beginStamp = DateUtils.parseDate(seckillActivity.getBeginDate(),"yyyy-MM-dd HH:mm:ss").getTime();
                // Before the start, a countdown to the begin time runs alongside the regular price
                // and any other activities. When it expires, refreshGoodsView runs again and the
                // running-seckill branch can take over.
                if (System.currentTimeMillis() < beginStamp) {// 秒杀活动未开始
                    seckillLayout.setVisibility(View.VISIBLE);
                    seckillBeginLabel.setText("距开始");
                    startCountdown(beginStamp);// 开始倒计时

                    if (typeBuffer.length() > 0) {
                        activityLayout.setVisibility(View.VISIBLE);
                        onSellLayout.setVisibility(View.VISIBLE);

                        activityListText.setText(typeBuffer.substring(0, typeBuffer.length() - 1));

                        giftGoodsList.clear();
                        if (giftActivity != null) {
                            if (giftActivity.getGiftGoods().length() > 2) {
                                giftLayout.setVisibility(View.VISIBLE);
                                List<GiftGoodsInfo> giftGoods = JsonUtils.parseList(giftActivity.getGiftGoods(), GiftGoodsInfo.class);// 解析为GiftGoodsInfo
                                giftGoodsList.addAll(giftGoods);
                            }
                        }
                        giftAdapter.notifyDataSetChanged();
                    }
                } else {// 秒杀活动开始
                    long endStamp = DateUtils.parseDate(seckillActivity.getEndDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                    // While the seckill runs, the seckill price replaces the price row and the
                    // regular price is struck through. Quota and stock switch to the seckill
                    // values, which the stock text and sold-out check below then use.
                    if (System.currentTimeMillis() < endStamp) {// 距秒杀活动结束，秒杀特惠
                        seckillLayout.setVisibility(View.VISIBLE);
                        activityLayout.setVisibility(View.VISIBLE);
                        seckillPriceLayout.setVisibility(View.VISIBLE);
                        priceLayout.setVisibility(View.GONE);

                        seckillBeginLabel.setText("距结束");
                        seckillPriceText.setText(seckillActivity.getAppShowSeckillPrice());// 秒杀价
                        originalPriceText.setText(goodsInfo.getAppShowPrice());// 原价
                        // setFlags replaces the whole flag set, so anti-aliasing is turned back on
                        // on the next line.
                        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 中划线
                        originalPriceText.getPaint().setAntiAlias(true);// 抗锯齿

                        isSeckillActive = true;
                        startCountdown(endStamp);
                        goodsInfo.setQuotaCount(seckillActivity.getOrderQuota());// 显示秒杀的最大购买数
                        goodsInfo.setAppShowStock(seckillActivity.getSeckillStock());// 显示秒杀库存
                    }
                }
            }
        }

        titleText.setText(goodsInfo.getGoodsName() + " " +goodsInfo.getAppShowSpec());// 设置商品名称，在商品详情解析之后设置
        soldText.setText("已出售：");
        String effectiveTime = goodsInfo.getEffectiveTime();
        String validText = "以实际产品记录为准";
        // Only the first 10 characters of an effective time longer than 10 are shown. A null,
        // empty or shorter value shows the placeholder text.
        if (!TextUtils.isEmpty(effectiveTime)) {
            if (effectiveTime.length() > 10) {
                validText = effectiveTime.substring(0, 10);
            }
        }
        validityText.setText(validText);// 商品有效期
        stockText.setText("库存：" + goodsInfo.getAppShowStock());
        productNameText.setText(goodsInfo.getGoodsName());
        productSpecText.setText(goodsInfo.getAppShowSpec());

        priceText.setText(goodsInfo.getAppShowPrice());

        manufacturerText.setText(goodsInfo.getManufacturer());
        approvalNoText.setText(goodsInfo.getApprovalNo());

        // The shop row appears only when the goods carry a shop, and it shows that shop's name.
        if (goodsInfo.getShop() != null) {
            companyGoodsLayout.setVisibility(View.VISIBLE);
            shopNameText.setText(goodsInfo.getShop().getShopName());
            companyGoodsNumText.setText("店铺所有商品");
        } else {
            companyGoodsLayout.setVisibility(View.GONE);
        }


        // Stock below 1 shows the sold-out banner and hides both buttons. The seckill check that
        // follows takes precedence over this.
        if (goodsInfo.getAppShowStock() < 1) {// 售罄
            sellOutLayout.setVisibility(View.VISIBLE);
            tipTitleText.setText("已售罄");
            tipContentText.setText("本商品已抢光，下次早点来！");
            addCarButton.setVisibility(View.GONE);
            buyButton.setVisibility(View.GONE);
        } else {
            sellOutLayout.setVisibility(View.GONE);
            addCarButton.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.VISIBLE);
        }
        // A running seckill leaves only the rush-buy button visible and hides the sold-out banner.
        // Otherwise the buy button gets its normal label.
        if (isSeckillActive) {// 秒杀中只能直接抢购
            sellOutLayout.setVisibility(View.GONE);
            addCarButton.setVisibility(View.GONE);
            buyButton.setVisibility(View.VISIBLE);
            buyButton.setText("立即抢购");
        } else {
            buyButton.setText("直接购买");
        }
    }

    /**
     * 开始活动或抢购的倒计时
     * @param endDateStamp
     */
    private void startCountdown(long endDateStamp) {
        // Removing pending ticks before posting keeps a single countdown loop running. The first
        // tick runs immediately, not after one second.
        countdownEndMillis = endDateStamp;
        countdownHandler.removeCallbacks(countdownTask);// 移除之前的倒计时
        countdownHandler.post(countdownTask);// 开始循环
    }

    /**
     * Fills the rule popup with the time range, name and content of the first activity in the
     * list.
     */
    private void showActivityDialog() {
        // 没有活动或当前存在秒杀活动，不需要提示
        if (goodsInfo.getActivityList().isEmpty() || seckillActivity != null) return;
        MedGoodsActivityInfo firstActivity = goodsInfo.getActivityList().get(0);// 默认选择第一个活动
        ActivityRulePopup rulePopup = new ActivityRulePopup(context);
        rulePopup.setTimeText(firstActivity.getBeginDate(), firstActivity.getEndDate());
        rulePopup.setLimitText(firstActivity.getAppShowActiviyName());
        rulePopup.setTipsText(firstActivity.getContent());
        rulePopup.showPopupWindow();
    }

    public GoodsSkuPopup skuDialog;
    /**
     * Hands the current goods and buyNow to the SKU popup that initData created, then shows it.
     * Nothing opens while the goods are not loaded.
     */
    private void showSkuDialog() {
        if (goodsInfo == null) {
            ToastUtils.showShortTextToast(context, "暂不可购买！");// 未加载成功
            return;
        }
        skuDialog.setGoods(goodsInfo);
        skuDialog.setBuyNow(buyNow);
        skuDialog.showPopupWindow();
    }

    /**
     * 根据资质认证的情况，再进行购买或加入购物车
     * @param skuCount
     */
    private void checkQualificationThenBuy(int skuCount) {
        // A loading dialog covers the confirmOrder request and is dismissed in onEndNetwork.
        // Result code 0 continues with createOrder or addToCart according to buyNow. A message
        // containing "status:0," has that marker removed and is shown in a dialog whose confirm
        // button opens the qualification screen. Any other message is shown as a toast.
        showLoadingDialog();
        ApiClient.getInstance().confirmOrder(productId, new HttpCallback<BaseSuccessBean>(activity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
            @Override
            public void onHandleSuccess(BaseSuccessBean response) {
                if (response.getResultCode() == 0) {
                    if (buyNow) {
                        createOrderOf(AlraRiaMedDetailActivity.this, skuCount);
                    } else {
                        addToCartOf(AlraRiaMedDetailActivity.this, skuCount);
                    }
                } else {
                    String msg = response.getMsg();
                    if (msg.contains("status:0,")) {
                        msg = msg.replace("status:0,", "");// 需要去认证
                        CommonUtils.buildDualActionDialog(activityForDialog(AlraRiaMedDetailActivity.this), "温馨提醒", msg, "去认证", "取消", new DialogCallback() {
                            @Override
                            public void onConfirm(@NonNull MaterialDialog rebindConfirmDialog) {
                                AlraRiaMyQualificationActivity.launch(activityForQualification(AlraRiaMedDetailActivity.this), 0, null);
                            }
                        }).show();
                    } else {// 其他错误信息
                        ToastUtils.showLongTextToast(contextForPrompt(AlraRiaMedDetailActivity.this), msg);
                    }
                }
            }
        });
    }

    /**
     * Always uses the first SKU in the goods' list. The shared cart singleton performs the add
     * with this activity passed along.
     */
    private void addToCart(int skuCount) {
        if (goodsInfo == null) {
            ToastUtils.showShortTextToast(context, "请稍等");
            return;
        }
        ReqBodyMedCarAdd carAdd = new ReqBodyMedCarAdd();
        carAdd.skuId = goodsInfo.getSkuList().get(0).getId();// sku默认选择第一个
        carAdd.skuCount = skuCount;
        AlraRiaShopingCar.getInstance().addStoreCar(carAdd, activity);
    }

    /**
     * Builds one order with one shop entry and one detail line for the first SKU. The order is
     * tagged SECKILL with the activity id only while the seckill is running, and is then handed to
     * the order-confirm screen.
     */
    private void createOrder(int skuCount) {
        ReqBodyOrderDataBean dataBean = new ReqBodyOrderDataBean();
        ReqBodyOrdersDetailBean orderDetailBean = new ReqBodyOrdersDetailBean();
        orderDetailBean.shopOrgId = goodsInfo.getAppShopOrgId();
        if (seckillActivity != null && isSeckillActive) {
            dataBean.orderType = "SECKILL";
            orderDetailBean.activityId = seckillActivity.getId();
        }
        ReqBodyOrdersDetailBean.DetailsBean detailsBean = new ReqBodyOrdersDetailBean.DetailsBean();
        detailsBean.skuId = goodsInfo.getSkuList().get(0).getId();// 默认选择第一个
        detailsBean.skuCount = skuCount;
        orderDetailBean.details.add(detailsBean);
        dataBean.orders.add(orderDetailBean);
        AlraRiaOrderComfirmActivity.start(activity, dataBean);
    }

    /**
     * 刷新购物车上的商品数量
     * @param count
     */
    public void setCartBadge(int count) {
        // The count is always written as text, so 0 shows as "0"; the badge is never hidden here.
        cartCountText.setText("" + count);
    }

    public void stopRefresh() {
        // Returns early when called before bindUI. Otherwise it finishes both refresh and
        // load-more with a 1 ms delay.
        if (refreshLayout == null) return;
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }
}
