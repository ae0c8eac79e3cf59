/*
 * Runs an order confirmation screen. It loads a priced preview for the order request passed in the
 * intent, shows the goods grouped by shop, and lets the user pick shop activities, shop coupons, a
 * platform coupon, an invoice, an address and notes. After each pick the preview is priced again
 * by the server, then the order is submitted and WeChat app payment starts. Each pick is written
 * both into the preview (orderResult, shown through orders) and into the request (orderData), and
 * selectedOrderIndex tells popup callbacks which shop row they act on, with -1 meaning the
 * platform coupon. Seckill orders poll the server for a status before paying, and the payment
 * outcome arrives through a PayResultEvent or is inferred in onResume from the awaitingPay and
 * payReturned flags.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.OrderListViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.InvoiceBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsActivityInfo;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrder;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResult;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaShopingCar;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderDataBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrdersDetailBean;
import com.lanvilix.zhenlian.module.my.activity.CommentEditActivity;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterShopPostage;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import app.api.ApiClient;
import http.HttpCallback;
import callback.PayCallback;
import app.popup.CouponSelectPopup;
import app.popup.TypeSelectPopup2;
import lib.itkr.comm.mvp.XActivity;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import event.PayResultEvent;
import popup.InvoiceSelectPopup;
import popup.OrderGoodsPopup;
import app.span.ColorClickableSpan;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.JsonUtils;
import util.ToastUtils;
import widget.ColorDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * Handles the page-level buttons through onClick; taps inside a shop row are handled by the
 * adapter's child-click listener set up in initOrderList.
 */
public class AlraRiaOrderComfirmActivity extends XActivity implements View.OnClickListener {
    public LinearLayout backLayout;
    public LinearLayout vipLayout;
    public TextView receiverNameText;
    public TextView receiverPhoneText;
    public TextView addressText;
    public TextView orderCountText;
    public TextView vipAmountText;
    public TextView selectCouponText;
    public TextView couponDeductionText;
    public TextView activityDeductionText;
    public TextView selectBillText;
    public TextView selectExpressText;
    public TextView totalPriceText;
    public TextView totalPayText;
    public TextView confirmText;
    public TextView totalText;
    public TextView integralTotalText;
    public LinearLayout couponLayout;
    public LinearLayout billLayout;
    public LinearLayout couponDeductionLayout;
    public LinearLayout activityDeductionLayout;
    public LinearLayout payMoneyLayout;
    public RecyclerView orderRecyclerView;
    /**
     * Renders the orders list; refreshOrderList refills that list from orderResult before
     * notifying.
     */
    public BaseAdapter orderAdapter;

    /**
     * Read from the "payType" intent extra, defaulting to 0 because start() never sets it; only at
     * 0 does requestInitialData create the coupon, activity and detail popups and refreshTotals
     * write the payable total.
     */
    public int payType;
    public int redColor;
    /**
     * Set to a shop row position just before a row popup or the note screen opens, and set to -1
     * by the page coupon button; popup callbacks and onActivityResult read it to find the target
     * shop.
     */
    public int selectedOrderIndex = -1;//当前选择的是哪个订单
    /**
     * Both totals are kept rounded to 2 decimals by computeTotals, and refreshTotals adds them for
     * the displayed payable amount.
     */
    public double payableTotalValue = 0;//总价格
    public double freightTotalValue = 0;//运费
    public int unusedCounter = 0;
    /**
     * Parceled from the intent by bindUI and changed in place: applyOrderResult and the popup
     * callbacks write chosen coupon and activity ids into it, and fetchPriceDetails sends it back
     * to the server for new prices.
     */
    public ReqBodyOrderDataBean orderData;//提交订单时的请求数据
    /**
     * Filled from the first word of the express label by parseExpressFee.
     */
    public String expressName = "";//配送方式
    /**
     * May hold the synthetic entry named 不使用优惠券; the coupon callback and submitOrder treat that
     * entry as no platform coupon.
     */
    public CouponBean platformCoupon;//平台券

    public CouponSelectPopup couponPopup;
    public popup.CouponSelectPopup activityPopup;//商品活动选择弹框
    public OrderGoodsPopup detailPopup;//展开订单详情
    public InvoiceSelectPopup invoicePopup;
    public TypeSelectPopup2 expressPopup;
    private boolean seckillPolling = false;
    private String seckillOrderNo = "";
    /**
     * Delay in milliseconds between seckill status polls, so each retry waits one second.
     */
    private long pollDelay = 1000;
    private Handler pollHandler = new Handler();
    /**
     * startWechatPay sets awaitingPay and clears payReturned; onPayEvent sets payReturned, and
     * onResume treats coming back with awaitingPay still set but no result as a failed payment.
     */
    private boolean awaitingPay = false;//已发起支付，等待结果
    private boolean payReturned = false;//已收到支付结果

    public InvoiceBean selectedInvoice = null;//选择发票种类
    /**
     * Taken from the preview by updateAptitude and replaced by the address screen's result;
     * submitOrder sends whichever object is held at that time.
     */
    public AlraRiaOrderResultBean.AptitudeBean aptitude = null;//收货人信息

    //确认订单数据
    public AlraRiaOrderResultBean orderResult;

    /**
     * Set by applyOrderResult when an activity or platform coupon was chosen automatically; no
     * code in this class sets it back to false.
     */
    public boolean needsReload = false;
    /**
     * Platform coupon options for the page coupon popup, with a trailing 不使用优惠券 entry added by
     * initPlatformCoupon.
     */
    public List<CouponBean> couponList = new ArrayList<>();
    /**
     * Express options built by loadExpressFees as "<name> <fee>元" labels.
     */
    private List<TypeInfo> expressList = new ArrayList<>();

    /**
     * Holds the same OrdersBean objects as orderResult.getOrders(), since addAll copies
     * references, so a change made through orders.get(i) also changes the preview that submitOrder
     * reads.
     */
    public List<AlraRiaOrderResultBean.OrdersBean> orders = new ArrayList<>();

    /**
     * The request is stored under the key "ReqBodyOrderDataBean", which bindUI reads back as a
     * Parcelable; no payType extra is added, so the screen always runs with payType 0 when opened
     * this way.
     */
    public static void start(Context context, ReqBodyOrderDataBean reqBodyOrderDataBean) {
        Intent starter = new Intent(context, AlraRiaOrderComfirmActivity.class);
        starter.putExtra("ReqBodyOrderDataBean", reqBodyOrderDataBean);
        context.startActivity(starter);
    }

    /**
     * Must run before anything touches these view fields; bindUI calls it before initOrderList,
     * which uses orderRecyclerView.
     */
    private void bindViews() {
        backLayout = findViewById(R.id.back);
        vipLayout = findViewById(R.id.ll_vip);
        receiverNameText = findViewById(R.id.tv_name);
        receiverPhoneText = findViewById(R.id.tv_phone);
        addressText = findViewById(R.id.tv_address);
        orderCountText = findViewById(R.id.tv_num);
        vipAmountText = findViewById(R.id.tv_vip_amount);
        selectCouponText = findViewById(R.id.tv_select_coupon);
        couponDeductionText = findViewById(R.id.tv_coupon_deduction);
        activityDeductionText = findViewById(R.id.tv_activi_deduction);
        selectBillText = findViewById(R.id.tv_select_bill);
        selectExpressText = findViewById(R.id.tv_select_express);
        totalPriceText = findViewById(R.id.tv_total_price);
        totalPayText = findViewById(R.id.tv_total_pay);
        confirmText = findViewById(R.id.tv_confirm);

        totalText = findViewById(R.id.tv_total);
        integralTotalText = findViewById(R.id.tv_integral_total);

        couponLayout = findViewById(R.id.ll_coupon);
        billLayout = findViewById(R.id.ll_bill);

        couponDeductionLayout = findViewById(R.id.ll_coupon_deduction);
        activityDeductionLayout = findViewById(R.id.ll_activi_deduction);
        payMoneyLayout = findViewById(R.id.ll_pay_money);

        orderRecyclerView = findViewById(R.id.rv_live);
    }

    /**
     * 获取确认订单信息
     */
    private void requestOrder() {
        showLoadingDialog();

        // Zero-purchase orders hide the invoice row and take their preview from submitStoreOrder,
        // whose wrapped result must carry resultCode 200; any other code only shows the server
        // message as a toast. All other order types use prepareStoreOrder, which returns the
        // preview bean directly.
        if ("ZERO_PURCHASE".equals(orderData.orderType)) {
            billLayout.setVisibility(View.GONE);

            ApiClient.getInstance().submitStoreOrder(orderData, 0, new HttpCallback<AlraRiaOrderResult>(activity) {
                @Override
                public void onHandleSuccess(AlraRiaOrderResult alraRiaOrderResultBaseResult) {
                    if (alraRiaOrderResultBaseResult.getResultCode() == 200) {
                        applyOrderResult(alraRiaOrderResultBaseResult.getResultData());
                    } else {
                        ToastUtils.showShortTextToast(context, "" + alraRiaOrderResultBaseResult.getMessage());
                    }
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    // Each path dismisses the loading dialog in onEndNetwork, so it closes whether
                    // the request succeeded or failed.
                    dismissLoadingDialog();
                }
            });
        } else {

            ApiClient.getInstance().prepareStoreOrder(orderData, new HttpCallback<AlraRiaOrderResultBean>(activity) {
                @Override
                public void onHandleSuccess(AlraRiaOrderResultBean alraRiaOrderResultBean) {
                    applyOrderResult(alraRiaOrderResultBean);
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Sends the current orderData, with its chosen coupon and activity ids, to get new amounts. It
     * merges those amounts into the existing orderResult instead of replacing it, so the
     * client-side flags survive: appSelected, the built activity lists and the added 不使用优惠券
     * entries.
     */
    private void fetchPriceDetails() {
        showLoadingDialog();
        ApiClient.getInstance().submitAlraRiaOrder(orderData, new HttpCallback<AlraRiaOrderResultBean>(activity) {
            @Override
            public void onHandleSuccess(AlraRiaOrderResultBean alraRiaOrderResultBean) {
                if (alraRiaOrderResultBean != null) {
                    for (AlraRiaOrderResultBean.OrdersBean oderA : orderResult.getOrders()) {
                        for (AlraRiaOrderResultBean.OrdersBean oderB : alraRiaOrderResultBean.getOrders()) {

                            // Shop-level amounts are copied only between orders with the same
                            // shopOrgId.
                            if (oderB.getShopOrgId() == oderA.getShopOrgId()) {
                                oderA.setPayableAmount(oderB.getPayableAmount());
                                oderA.setFreightAmount(oderB.getFreightAmount());
                                oderA.setActivityDeduction(oderB.getActivityDeduction());
                                oderA.setCouponDeduction(oderB.getCouponDeduction());
                                oderA.setPlatformCouponDeduction(oderB.getPlatformCouponDeduction());
                            }

                            // The detail loop runs for every pair of shops, not only the matched
                            // pair, so a local detail takes the deductions, gifts and activity id
                            // of any returned detail with the same goodsId.
                            for (AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean detailB : oderB.getDetailOrders()) {
                                for (AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean detailA : oderA.getDetailOrders()) {
                                    if (detailA.getGoodsId() == detailB.getGoodsId()) {
                                        detailA.setActivityDeduction(detailB.getActivityDeduction());
                                        detailA.setCouponDeduction(detailB.getCouponDeduction());
                                        detailA.setGiftDetailOrders(detailB.getGiftDetailOrders());
                                        detailA.setActivityId(detailB.getActivityId());
                                    }
                                }
                            }
                        }
                    }

                    // Rebinds the rows and recomputes the footer totals from the merged amounts.
                    refreshOrderList();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 获取邮费选择方式
     */
    private void loadExpressFees() {
        // The postage request is built from the ShopingCar singleton's order list, not from the
        // preview; for example, a sku priced 12.5 with skuNum 2 sends skuTotalMoney 25.0.
        List<BodyParameterShopPostage> loadList = new ArrayList<>();
        for (ShopCarBean.TorderDetailsBean tor : ShopingCar.getInstance().getOrderList()) {
            BodyParameterShopPostage bodyParameterShopPostage = new BodyParameterShopPostage();

            bodyParameterShopPostage.productId = tor.getProductId();
            bodyParameterShopPostage.skuNum = tor.getSkuNum();
            bodyParameterShopPostage.skuTotalMoney = (tor.getSkuPrice() * tor.getSkuNum());
            loadList.add(bodyParameterShopPostage);
        }

        ApiClient.getInstance().fetchShopPostage(loadList, new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String postageJson) {
                // A null response adds no options and builds no popup, so the express button keeps
                // showing the free-shipping toast.
                if (postageJson != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(postageJson);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);

                            // Each JSON object yields at most one option. The keys are tested
                            // against the object's whole text in the order "1", "2", "3", so an
                            // object holding both "1" and "2" only adds the 普通快递 option.
                            if (jo.toString().contains("\"1\"")) {
                                double numPutong = jo.getDouble("1");
                                expressList.add(new TypeInfo("普通快递 " + numPutong + "元"));
                            } else if (jo.toString().contains("\"2\"")) {
                                double numShunfeng = jo.getDouble("2");
                                expressList.add(new TypeInfo("顺丰快递 " + numShunfeng + "元"));
                            } else if (jo.toString().contains("\"3\"")) {
                                double numWuliu = jo.getDouble("3");
                                expressList.add(new TypeInfo("物流配送 " + numWuliu + "元"));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Runs even after a JSONException, using whatever options were parsed before
                    // the failure.
                    showExpressDialog();
                }
            }
        });
    }

    /**
     * The express label looks like "<name> <fee>元". Splitting on a space gives the fee token with
     * the unit still attached, so parsing that token falls back to a fee of 0. A label with no
     * space would throw on parts[1].
     */
    private double parseExpressFee() {
        String[] parts = selectExpressText.getText().toString().split(" ");
        expressName = parts[0];
        double fee = 0d;
        try {
            fee = Double.parseDouble(parts[1]);
        } catch (NumberFormatException e) {
        }
        return fee;
    }

    /**
     * Builds a new popup on each call and, when options exist, applies the first option at once
     * through selectExpress without any user action; the popup itself is only shown later from
     * onClick.
     */
    private void showExpressDialog() {
        expressPopup = new TypeSelectPopup2(context, 1);

        expressPopup.setTitle("请选择配送方式");
        expressPopup.setData(expressList);
        expressPopup.setListener(new TypeSelectPopup2.TypeSelectListener() {
            @Override
            public void onSelect(int showPosition, TypeInfo t) {
                selectExpress(t);
            }
        });

        if (!expressList.isEmpty()) {
            selectExpress(expressList.get(0));
            expressPopup.setSelectedPosition(0);
        }
    }

    /**
     * 给View设置事件监听
     */
    private void bindClickListeners() {
        backLayout.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        selectCouponText.setOnClickListener(this);
        selectBillText.setOnClickListener(this);
        findViewById(R.id.ll_change_address).setOnClickListener(this);
        findViewById(R.id.tv_select_express).setOnClickListener(this);
    }

    /**
     * 订单列表
     */
    private void initOrderList() {
        orderAdapter = new BaseAdapter<AlraRiaOrderResultBean.OrdersBean, OrderListViewHolder>(R.layout.item_store_order, orders) {
            @Override
            public void convert(OrderListViewHolder holder, AlraRiaOrderResultBean.OrdersBean item) {
                holder.setText(R.id.tv_company, item.getShop().getShopName());
                holder.setText(R.id.tv_descr, item.getMessage());
                holder.setText(R.id.tv_all_num, "共" + item.getDetailOrders().size() + "件");

                //选择活动
                String activiString;
                // A row with no activities hides the activity line. Otherwise the default text
                // says no activity qualifies, and the loop below replaces it with the name of the
                // first entry marked selected.
                if (item.getAppShowShopActivityList().isEmpty()) {
                    holder.getView(R.id.ll_activit).setVisibility(View.GONE);
                    activiString = "无可参加的活动";
                } else {
                    holder.getView(R.id.ll_activit).setVisibility(View.VISIBLE);
                    activiString = "该店铺商品没有满足活动条件";
                }

                for (MedGoodsActivityInfo item1 : item.getAppShowShopActivityList()) {
                    if (item1.isAppSelected()) {
                        activiString = item1.getAppShowActiviyName();
                        break;
                    }
                }
                holder.setText(R.id.tv_select_activit, activiString);

                //选择优惠券
                String couponString = "无可用优惠券";
                // The coupon label stays 无可用优惠券 unless a shop coupon is flagged appSelected, which
                // applyOrderResult does for the server default and the coupon popup does for the
                // user's pick.
                if (item.getShopCoupons() != null) {
                    for (CouponBean couponBean : item.getShopCoupons().getTuserCoupons()) {
                        if (couponBean.isAppSelected()) {
                            couponString = couponBean.getTcoupon().getName();
                            break;
                        }
                    }
                }

                //控制价格 减优惠券,减满减
                double shopTotal = CommonUtils.roundToScale(item.getPayableAmount() + item.getFreightAmount(), 2);
                SpannableStringBuilder builder = new SpannableStringBuilder();

                // Each deduction part is appended only when its amount is above 0, with the amount
                // in red; the freight part and the count-and-total line are always appended.
                if (item.getActivityDeduction() > 0) {//活动减
                    builder.append(String.format("活动减"));
                    builder.append(createLinkText(item.getActivityDeduction() + "", item.getActivityDeduction() + ""));
                    builder.append(String.format("元"));
                }

                if (item.getPlatformCouponDeduction() > 0) {//减平台券
                    builder.append(String.format("  平台券减"));
                    builder.append(createLinkText(item.getPlatformCouponDeduction() + "", item.getPlatformCouponDeduction() + ""));
                    builder.append(String.format("元"));
                }

                if (item.getCouponDeduction() > 0) {//减商家券
                    builder.append(String.format("  商家券减"));
                    builder.append(createLinkText(item.getCouponDeduction() + "", item.getCouponDeduction() + ""));
                    builder.append(String.format("元"));
                }

                builder.append(String.format("  运费%s元", item.getFreightAmount()));

                builder.append(String.format("\n 共%s件  合计：%s元", item.getDetailOrders().size(), shopTotal));

                holder.setText(R.id.tv_all_money, builder);

                //设置优惠券
                holder.setText(R.id.tv_select_coupon, couponString);

                // Applied after the normal labels so that for seckill orders these texts always
                // replace them and the activity line is shown even when the row has no activities.
                if ("SECKILL".equals(orderData.orderType)) {
                    holder.getView(R.id.ll_activit).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_select_activit, "秒杀商品，不能和活动同享");
                    holder.setText(R.id.tv_select_coupon, "秒杀商品，不能使用优惠券");
                }


                // These child views report to the onItemChildClick listener set below.
                holder.addOnClickListener(R.id.tv_all_num);
                holder.addOnClickListener(R.id.ll_activit);
                holder.addOnClickListener(R.id.tv_select_coupon);
                holder.addOnClickListener(R.id.tv_descr);

                //设置适配器
                RecyclerView rvChild = holder.getView(R.id.rv_child);
                // Goods show in a nested 4-column grid whose items wrap their content. A new
                // layout manager is made on every bind, the child adapter comes from the holder,
                // and the row's order is handed over through setOrder.
                if (item.getDetailOrders() == null || item.getDetailOrders().isEmpty()) {
                    rvChild.setVisibility(View.GONE);

                } else {
                    rvChild.setVisibility(View.VISIBLE);

                    rvChild.setAdapter(holder.getAdapter());
                    final GridLayoutManager rvManager = new GridLayoutManager(getActivityForPay(), 4) {
                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    };
                    rvManager.setOrientation(GridLayoutManager.VERTICAL);
                    rvChild.setLayoutManager(rvManager);
                    holder.setOrder(item);
                }
            }
        };
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AlraRiaOrderResultBean.OrdersBean oderItem = (AlraRiaOrderResultBean.OrdersBean) orderAdapter.getItem(position);

                // Each branch that opens a popup or screen sets selectedOrderIndex first; the
                // seckill and empty-coupon branches only show a toast and leave it unchanged.
                switch (view.getId()) {
                    case R.id.ll_activit:
                        if ("SECKILL".equals(orderData.orderType)) {
                            ToastUtils.showShortTextToast(getActivityForActivityPick(), "秒杀商品，不能和活动同享！");
                            return;
                        }
                        selectedOrderIndex = position;
                        showActivityPopup(oderItem.getAppShowShopActivityList());
                        break;
                    case R.id.tv_all_num:
                        selectedOrderIndex = position;
                        showDetailPopup(oderItem.getDetailOrders());
                        break;
                    case R.id.tv_select_coupon:
                        if ("SECKILL".equals(orderData.orderType)) {
                            ToastUtils.showShortTextToast(getActivityForCouponPick(), "秒杀商品，不能使用优惠券！");
                            return;
                        }
                        // A shop with no coupon object or an empty coupon list gets a toast
                        // instead of the popup.
                        if (oderItem.getShopCoupons() == null || oderItem.getShopCoupons().getTuserCoupons().isEmpty()) {
                            ToastUtils.showShortTextToast(getActivityForCouponEmpty(), "暂无可用优惠券！");
                        } else {
                            selectedOrderIndex = position;
                            showCouponPopup(oderItem.getShopCoupons().getTuserCoupons());
                        }
                        break;
                    case R.id.tv_descr:
                        selectedOrderIndex = position;
                        String message = oderItem.getMessage();
                        // The edited note comes back in onActivityResult under the note request
                        // code, which writes it to orders.get(selectedOrderIndex).
                        CommentEditActivity.start(getActivityForNote(), "订单备注", message, "请输入订单备注！", "确认");
                        break;
                }
            }
        });

        // The outer list is a single-column vertical grid with a colored divider between shop
        // rows.
        GridLayoutManager rvManager = new GridLayoutManager(activity, 1);
        rvManager.setOrientation(GridLayoutManager.VERTICAL);
        orderRecyclerView.setLayoutManager(rvManager);
        orderRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1,
                CommonUtils.getColorById(activity, R.color.gray_bg_t)));
        orderRecyclerView.setAdapter(orderAdapter);
    }

    /**
     * 标记订单和优惠券相关
     */
    private void initPlatformCoupon() {
        if (!"ZERO_PURCHASE".equals(orderData.orderType) && !"SECKILL".equals(orderData.orderType)) {
            // Cleared first so that a second call does not stack duplicate coupons or a second
            // 不使用优惠券 entry.
            couponList.clear();
            //设置默认平台优惠券
            if (orderResult.getPlatfromCoupons() != null && orderResult.getPlatfromCoupons().getDefaultX() != null) {
                couponList.addAll(orderResult.getPlatfromCoupons().getTuserCoupons());
                platformCoupon = orderResult.getPlatfromCoupons().getDefaultX();

                setCouponLabel(platformCoupon.getTcoupon().getName());
                couponPopup.setSelectedId(platformCoupon.getId());
            }

            //增加不使用优惠券
            if (!couponList.isEmpty()) {
                // The synthetic entry gets only a name and no id; setCouponLabel, the coupon
                // callback and submitOrder recognise it by that name.
                CouponBean unUse = new CouponBean();
                CouponBean.TcouponBean tcoupons = new CouponBean.TcouponBean();
                tcoupons.setName("不使用优惠券");
                unUse.setTcoupon(tcoupons);

                couponList.add(unUse);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alraria_order_comfirm;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        requestInitialData();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        payType = getIntent().getIntExtra("payType", 0);
        orderData = getIntent().getParcelableExtra("ReqBodyOrderDataBean");
        redColor = getResources().getColor(R.color.red);
        bindViews();
        initOrderList();
    }

    /**
     * 定时轮询秒杀结果
     */
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {

            if (isSeckillPolling()) {
                pollSeckillStatus();
            } else {
                pollHandler.postDelayed(this, pollDelay);
            }
        }
    };

    /**
     * 查询秒杀结果
     */
    private void pollSeckillStatus() {
        ApiClient.getInstance().loadIntegerValue(seckillOrderNo, new HttpCallback<Integer>(activity) {
            @Override
            public void onHandleSuccess(Integer status) {
                if (status <= 0) {
                    pollHandler.removeCallbacksAndMessages(null);
                    ToastUtils.showShortTextToast(getActivityForDeadline(), "抢购失败！");
                    finishOrderFlowOf(false);
                } else if (status == 1) {
                    pollHandler.removeCallbacksAndMessages(null);
                    launchPayOf(AlraRiaOrderComfirmActivity.this, getSeckillOrderNo());
                } else if (status == 2) {
                    pollHandler.postDelayed(pollRunnable, pollDelay);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                pollHandler.postDelayed(pollRunnable, pollDelay);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * 展开商品详情
     */
    public void showDetailPopup(List<AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean> goods) {
        detailPopup.setGoods(goods);
        detailPopup.showPopupWindow();
    }

    /**
     * 选择店铺参加的活动
     */
    public void showActivityPopup(List<MedGoodsActivityInfo> fcCoupons) {
        // The same list objects are passed, so the selection flags the callback sets on them are
        // seen by convert when the row is rebound.
        activityPopup.setCoupons(fcCoupons);
        activityPopup.showPopupWindow();
    }

    /**
     * 初始化发票类型
     */
    public void showInvoicePopup() {
        if (invoicePopup == null) {
            invoicePopup = new InvoiceSelectPopup(context);
            invoicePopup.setListener(new InvoiceSelectPopup.OnInvoiceSelectListener() {
                @Override
                public void onInvoiceSelected(int position, InvoiceBean invoice) {
                    selectedInvoice = invoice;
                    if (invoice == null) {
                        selectBillText.setText("无需发票");
                    } else {
                        if (invoice.getType() == (0)) {
                            selectBillText.setText("普通发票");
                        } else {
                            selectBillText.setText("专用发票");
                        }
                    }
                }
            });
        }

        invoicePopup.showPopupWindow();
    }

    /**
     * 选择优惠券
     */
    public void showCouponPopup(List<CouponBean> coupons) {
        couponPopup.setCouponList(coupons);

        if ("SECKILL".equals(orderData.orderType)) {
            ToastUtils.showShortTextToast(activity, "秒杀商品，不能使用优惠券！");
            return;
        }

        if (!coupons.isEmpty()) {
            // For a shop row, the popup preselects the coupon flagged appSelected, or -1 when none
            // is flagged. For the platform list (index -1), it preselects platformCoupon's id when
            // one is held and otherwise keeps its previous selection.
            if (selectedOrderIndex >= 0) {
                int selectedID = -1;
                for (CouponBean t : coupons) {
                    if (t.isAppSelected()) {
                        selectedID = t.getId();
                        break;
                    }
                }
                couponPopup.setSelectedId(selectedID);
            } else {
                if (platformCoupon != null) {
                    couponPopup.setSelectedId(platformCoupon.getId());
                }
            }

            couponPopup.showPopupWindow();
        } else {
            ToastUtils.showShortTextToast(context, "暂无可用代金券！");
        }
    }

    public void initDetailPopup() {
        detailPopup = new OrderGoodsPopup(activity);
    }

    /**
     * The callback acts on the shop at selectedOrderIndex, set when its activity row was tapped.
     */
    public void initActivityPopup() {
        activityPopup = new popup.CouponSelectPopup(activity);
        activityPopup.setTitle("选择可参加的活动");
        activityPopup.setListener(new popup.CouponSelectPopup.OnCouponSelectedListener() {
            @Override
            public void onCouponSelected(long activityId, MedGoodsActivityInfo t) {
                // selectedOrderIndex was set when the activity row was tapped. An activityId of
                // 0 means no activity.
                AlraRiaOrderResultBean.OrdersBean oderItem = orders.get(selectedOrderIndex);

                // Every entry whose id equals activityId is marked selected and every other entry
                // cleared, so the row label shows the new choice after notifyItemChanged.
                for (MedGoodsActivityInfo item : oderItem.getAppShowShopActivityList()) {
                    if (item.getId() == activityId) {
                        item.setAppSelected(true);
                    } else {
                        item.setAppSelected(false);
                    }
                }

                orderAdapter.notifyItemChanged(selectedOrderIndex);

                // Only the first request entry with the same shopOrgId is updated; an activityId
                // of 0 is stored as null so the request carries no activity.
                for (ReqBodyOrdersDetailBean item1 : orderData.orders) {
                    if (item1.shopOrgId == oderItem.getShopOrgId()) {
                        if (activityId == 0) {//不使用活动
                            item1.activityId = null;
                        } else {
                            item1.activityId = activityId;
                        }

                        break;
                    }
                }

                //调整底部价格
                fetchPriceDetails();
            }
        });
    }

    /**
     * One popup serves both coupon kinds; selectedOrderIndex decides whether a pick is the
     * platform coupon (-1) or a coupon of the shop at that row.
     */
    public void initCouponPopup() {
        couponPopup = new CouponSelectPopup(activity);
        couponPopup.setOnCouponSelectListener(new CouponSelectPopup.OnCouponSelectListener() {
            @Override
            public void onCouponSelected(int position, CouponBean t) {
                if (selectedOrderIndex < 0) {//平台优惠券
                    // The label and totals update at once from the local data, then
                    // platformCouponId is cleared for the 不使用优惠券 entry or a coupon with no tcoupon
                    // and set to the coupon id otherwise. The server is then asked for new prices.
                    platformCoupon = t;
                    setCouponLabel(platformCoupon.getTcoupon().getName());
                    refreshTotals();

                    //如果平台优惠券没有
                    if (platformCoupon.getTcoupon() == null || "不使用优惠券".contains(platformCoupon.getTcoupon().getName())) {
                        orderData.platformCouponId = null;
                    } else {
                        orderData.platformCouponId = platformCoupon.getId();
                    }
                    fetchPriceDetails();
                } else {//商家优惠券
                    AlraRiaOrderResultBean.OrdersBean oderItem = orders.get(selectedOrderIndex);

                    // Ids are compared to set exactly the picked coupon as appSelected, which
                    // convert and submitOrder later read from these flags.
                    for (CouponBean coupon : oderItem.getShopCoupons().getTuserCoupons()) {
                        if (coupon.getId() == t.getId()) {
                            coupon.setAppSelected(true);

                            for (ReqBodyOrdersDetailBean item : orderData.orders) {
                                if (oderItem.getShopOrgId() == item.shopOrgId) {
                                    if (coupon.getTcoupon() == null || "不使用优惠券".contains(coupon.getTcoupon().getName())) {
                                        item.userCouponId = null;
                                    } else {
                                        item.userCouponId = coupon.getId();
                                    }
                                    // Runs once for each request entry with this shop's shopOrgId,
                                    // each run asking the server for new prices.
                                    fetchPriceDetails();
                                }
                            }
                        } else {
                            coupon.setAppSelected(false);
                        }
                    }

                    orderAdapter.notifyItemChanged(selectedOrderIndex);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Reports the click to the analytics tracker before handling it.
        Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_change_address:
                // aptitude is null until a preview with receiver data has loaded; the address
                // screen's result comes back in onActivityResult under 9950.
                if (aptitude == null) {
                    ToastUtils.showShortTextToast(activity, "暂不可更换地址！");
                } else {
                    AlraRiaAddressChangeActivity.start(activity, aptitude);
                }
                break;
            case R.id.tv_select_express: {
                // expressPopup only exists after loadExpressFees has parsed postage options; until
                // then this button shows a free-shipping toast.
                if (expressPopup != null) {
                    expressPopup.showPopupWindow();
                } else {
                    ToastUtils.showShortTextToast(context, "免邮哦");
                }
                break;
            }
            case R.id.tv_select_coupon:
                // -1 tells the coupon callback and showCouponPopup that this pick is for the
                // platform coupon.
                selectedOrderIndex = -1;
                showCouponPopup(couponList);
                break;
            case R.id.tv_select_bill:
                //显示选择发票窗口
                showInvoicePopup();
                break;
            case R.id.tv_confirm:
                submitOrder();
                break;

            default:
                break;
        }
    }

    /**
     * Without a loaded preview there is nothing to submit, so the screen simply closes. The local
     * platformCoupon shadows the field and is set to null for the 不使用优惠券 entry, so no
     * platformCouponId is sent in that case.
     */
    private void submitOrder() {
        if (orderResult == null) {
            finish();
            return;
        }
        CouponBean platformCoupon = this.platformCoupon;
        if (platformCoupon == null || platformCoupon.getTcoupon() == null || "不使用优惠券".contains(platformCoupon.getTcoupon().getName())) {
            platformCoupon = null;
        }

        //生成订单，提交
        showLoadingDialog();
        ReqBodyOrderBean reqBodyOrderBean = new ReqBodyOrderBean();
        reqBodyOrderBean.orderType = orderData.orderType;
        if (platformCoupon != null) {
            reqBodyOrderBean.platformCouponId = platformCoupon.getId();
        }

        if (selectedInvoice == null) {
            reqBodyOrderBean.invoiceId = null;
        } else {
            reqBodyOrderBean.invoiceId = selectedInvoice.getId();
        }

        // The submitted request is rebuilt from the preview rows rather than taken from orderData,
        // so per-shop notes and coupon flags come from orderResult.
        for (AlraRiaOrderResultBean.OrdersBean item1 : orderResult.getOrders()) {
            ReqBodyOrdersDetailBean item = new ReqBodyOrdersDetailBean();
            item.setShopOrgId(item1.getShopOrgId());
            item.setMessage(item1.getMessage());

            Integer userCouponId = null;
            // The shop coupon marked as selected is sent, whether it was the server's default or
            // the user's pick. An id of 0 means the "don't use" entry, so it is sent as null.
            if (item1.getShopCoupons() != null) {
                for (CouponBean couponBean : item1.getShopCoupons().getTuserCoupons()) {
                    if (couponBean.isAppSelected()) {
                        if (couponBean.getId() != 0) {
                            userCouponId =couponBean.getId();
                        }
                        break;
                    }
                }
            }

            item.setUserCouponId(userCouponId);

            //加入订单详情
            for (AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean item2 : item1.getDetailOrders()) {
                ReqBodyOrdersDetailBean.DetailsBean item3 = new ReqBodyOrdersDetailBean.DetailsBean();
                item3.setSkuId(item2.getSkuId());
                item3.setSkuCount(item2.getNum());

                // Every later detail with a non-null activityId overwrites the earlier one, so the
                // last such detail decides the shop's activity; for example, details with activity
                // ids null, 7, 7 give 7.
                if (item2.getActivityId() != null)
                    item.setActivityId(item2.getActivityId());

                item.getDetails().add(item3);
            }

            reqBodyOrderBean.orders.add(item);
        }

        // carId and the currently displayed address are copied from the screen state; the invoice
        // and platform coupon were set above.
        reqBodyOrderBean.carId = orderData.carId;
        reqBodyOrderBean.aptitude = aptitude;

        //如果是0元购订单，生成订单对象
        if ("ZERO_PURCHASE".equals(orderData.orderType)) {
            ApiClient.getInstance().createOrderBean(reqBodyOrderBean, new HttpCallback<BaseSuccessBean>(activity) {
                @Override
                public void onHandleSuccess(BaseSuccessBean bs) {
                    if (bs != null) {
                        if (bs.getResultCode() == 200 && !TextUtils.isEmpty(bs.getResultData())) {
                            AlraRiaOrder orderBean = JsonUtils.fromJson(bs.getResultData(), AlraRiaOrder.class);
                            launchPayOf(AlraRiaOrderComfirmActivity.this, orderBean.getOrderNo());
                        } else {
                            //添加提示信息
                            if (!TextUtils.isEmpty(bs.getMessage())) {
                                ToastUtils.showShortTextToast(getContextForInvoice(), bs.getMessage());
                            } else {
                                ToastUtils.showShortTextToast(getContextForOrderError(), "生成订单异常，请重试");
                            }
                            dismissLoadingDialog();
                        }
                    } else {
                        ToastUtils.showShortTextToast(getContextForSubmitError(), "生成订单异常，请重试");
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    dismissLoadingDialog();
                }
            });
        } else {
            // For other order types, resultData is the order number itself. On success the loading
            // dialog stays up until startWechatPay's onEndNetwork, and for seckill it stays up
            // through polling.
            ApiClient.getInstance().submitOrderBean(reqBodyOrderBean, new HttpCallback<BaseSuccessBean>(activity) {
                @Override
                public void onHandleSuccess(BaseSuccessBean bs) {
                    if (bs != null) {
                        if (bs.getResultCode() == 200 && !TextUtils.isEmpty(bs.getResultData())) {
                            //秒杀订单开始轮询
                            if ("SECKILL".equals(orderData.orderType)) {
                                // The flag is set before the first post, so the first run of
                                // pollRunnable already queries the server.
                                setSeckillPolling(true);
                                setSeckillOrderNo(bs.getResultData());
                                pollHandler.postDelayed(pollRunnable, pollDelay);
                            } else {
                                // Event 695 is posted only for orders that carry a cart id, before
                                // payment starts.
                                if (orderData.carId != null) {
                                    CommonUtils.postEventCode(695);
                                }
                                launchPayOf(AlraRiaOrderComfirmActivity.this, bs.getResultData());
                            }

                        } else {
                            //添加提示信息
                            if (!TextUtils.isEmpty(bs.getMessage())) {
                                ToastUtils.showShortTextToast(getContextForFallback(), bs.getMessage());
                            } else {
                                ToastUtils.showShortTextToast(getContextForCancel(), "生成订单异常，请重试");
                            }
                            dismissLoadingDialog();
                        }
                    } else {
                        ToastUtils.showShortTextToast(getContextForRetry(), "生成订单异常，请重试");
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onHandleError(BaseErrorBean error) {
                    super.onHandleError(error);
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * 跳转支付页面
     *
     * @param orderNo
     */
    public static void launchPayOf(AlraRiaOrderComfirmActivity activity, String orderNo) {
        activity.startWechatPay(orderNo);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        bindClickListeners();
    }

    /**
     * For payType 0 the footer shows payable plus freight, rounded to 2 decimals; for example,
     * 120.5 and 8.0 give ￥ 128.5.
     */
    private void refreshTotals() {
        computeTotals();
        double payableTotal = freightTotalValue;
        if (payType == 0) {
            payableTotal = CommonUtils.roundToScale(payableTotalValue + freightTotalValue, 2);
            totalPayText.setText("应付总金额：￥ " + payableTotal);
        }
    }

    /**
     * 重新计算价格
     */
    private void computeTotals() {
        double payTotal = 0;
        double freightTotal = 0;
        double orderTotal = 0;
        double couponTotal = 0;
        double activitiTotal = 0;
        int goodsCount = 0;

        for (AlraRiaOrderResultBean.OrdersBean item : orderResult.getOrders()) {
            payTotal += item.getPayableAmount();
            orderTotal += item.getOrderAmount();
            freightTotal += item.getFreightAmount();
            couponTotal = couponTotal + item.getCouponDeduction() + item.getPlatformCouponDeduction();
            activitiTotal += item.getActivityDeduction();
            goodsCount += item.getDetailOrders().size();
        }

        payableTotalValue = CommonUtils.roundToScale(payTotal, 2);
        freightTotalValue = CommonUtils.roundToScale(freightTotal, 2);

        orderCountText.setText("共" + goodsCount + "件");
        totalPriceText.setText("￥" + CommonUtils.roundToScale(payTotal + freightTotal, 2));

        vipAmountText.setText("￥" + orderTotal);
        couponDeductionText.setText("-￥" + couponTotal);
        activityDeductionText.setText("-￥" + activitiTotal);

        // The express label is set to the summed freight, replacing any option text that
        // selectExpress put there.
        selectExpressText.setText("￥" + freightTotal);

    }

    /**
     * Turns a fresh preview into screen state. It marks each shop's default coupon, builds and
     * auto-selects shop activities, copies those picks into orderData, fills the list, platform
     * coupon and address, and then asks for new prices when anything was chosen automatically. A
     * null bean only shows an error toast and leaves the previous state unchanged.
     */
    private void applyOrderResult(AlraRiaOrderResultBean bean) {
        if (bean != null) {
            orderResult = bean;
            //可使用的活动、优惠券设置标记
            MedGoodsActivityInfo selectedActiviti = null;

            for (AlraRiaOrderResultBean.OrdersBean item : bean.getOrders()) {
                //商家优惠券
                if (item.getShopCoupons() != null && item.getShopCoupons().getDefaultX() != null) {
                    //追加不使用优惠券
                    if (!item.getShopCoupons().getTuserCoupons().isEmpty()) {
                        CouponBean unUse = new CouponBean();
                        CouponBean.TcouponBean tcoupons = new CouponBean.TcouponBean();
                        tcoupons.setName("不使用优惠券");
                        unUse.setTcoupon(tcoupons);

                        item.getShopCoupons().getTuserCoupons().add(unUse);
                    }

                    for (CouponBean couponBean : item.getShopCoupons().getTuserCoupons()) {
                        // The default is found by id, and its id is also written as the shop's
                        // userCouponId in the request, so the first pricing call already includes
                        // it.
                        if (couponBean.getId() == item.getShopCoupons().getDefaultX().getId()) {
                            couponBean.setAppSelected(true);
                            //追加提交参数
                            for (ReqBodyOrdersDetailBean ordersBean : orderData.orders) {
                                if (ordersBean.shopOrgId == item.getShopOrgId()) {
                                    ordersBean.userCouponId = couponBean.getId();
                                    break;
                                }
                            }

                            break;
                        }
                    }
                }


                // Activity lists are built only for order types other than zero-purchase and
                // seckill, so those rows show no activities.
                if (!"ZERO_PURCHASE".equals(orderData.orderType) && !"SECKILL".equals(orderData.orderType)) {
                    //商品活动
                    Map<Long, MedGoodsActivityInfo> activityMap = new HashMap<>();
                    Map<Long, List<AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean>> skuActivityMap = new HashMap<>();
                    for (AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean good : item.getDetailOrders()) {
                        for (MedGoodsActivityInfo activi : good.getActivityList()) {

                            // Gift, zero-purchase and seckill activities are never offered in the
                            // shop's activity list.
                            if ("GIFT".equals(activi.getAtype()) || "ZERO_PURCHASE".equals(activi.getAtype()) || "SECKILL".equals(activi.getAtype())) {
                                continue;
                            }

                            // An activity shared by several goods is kept once by id, while
                            // skuActivityMap gathers every good that carries it so the condition
                            // is checked over their combined amount.
                            activityMap.put(activi.getId(), activi);

                            List<AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean> activityGoods = skuActivityMap.get(activi.getId());
                            if (activityGoods == null) {
                                activityGoods = new ArrayList<>();
                                skuActivityMap.put(activi.getId(), activityGoods);
                            }
                            activityGoods.add(good);
                        }
                    }

                    //统计活动的可用性
                    for (MedGoodsActivityInfo item1 : activityMap.values()) {
                        //自达标条件
                        int selfCondition = item1.getCondition();
                        // A PRICE activity sums purchase price times quantity and any other type
                        // sums quantities; for example, condition 100 with goods 30×2 and 25×2
                        // gives 110, so the activity is marked usable.
                        boolean byPrice = "PRICE".equals(item1.getBtype());

                        double sum = 0;
                        List<AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean> goods = skuActivityMap.get(item1.getId());
                        for (AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean good : goods) {
                            if (byPrice) {
                                sum += good.getPurchasePrice() * good.getNum();
                            } else {
                                sum += good.getNum();
                            }
                        }

                        //标记数量和价格是否达标？
                        if (sum >= selfCondition) {
                            item1.setAppCanUsable(true);
                        }

                        item.getAppShowShopActivityList().add(item1);
                    }


                    //自动选择活动
                    if (!item.getAppShowShopActivityList().isEmpty()) {
                        MedGoodsActivityInfo shopActiviti = null;
                        //自动选择第一个可用的活动优惠券
                        for (MedGoodsActivityInfo item3 : item.getAppShowShopActivityList()) {
                            // Id 0 is skipped because the activity callback treats 0 as choosing
                            // no activity.
                            if (item3.getId() == 0) {
                                continue;
                            }

                            if (item3.isAppCanUsable()) {
                                item3.setAppSelected(true);
                                // shopActiviti is this shop's own choice, so a shop with no
                                // usable activity gets no id. selectedActiviti keeps the last
                                // choice of any shop for the reload below.
                                shopActiviti = item3;
                                // shopActiviti is reset for each shop, while selectedActiviti is
                                // declared outside the loop so it records whether any shop got an
                                // activity.
                                selectedActiviti = item3;
                                break;
                            }
                        }

                        //追加提交参数
                        if (shopActiviti != null) {
                            for (ReqBodyOrdersDetailBean ordersBean : orderData.orders) {
                                if (ordersBean.shopOrgId == item.getShopOrgId()) {
                                    ordersBean.activityId = shopActiviti.getId();
                                    break;
                                }
                            }
                        }

                        // This entry is added after auto-selection, so it is never picked
                        // automatically; it only shows among the popup's choices.
                        item.getAppShowShopActivityList().add(new MedGoodsActivityInfo(true));
                    }
                }
            }

            //刷新订单列表
            refreshOrderList();
            // Runs after the list is filled and sets platformCoupon, which the check below then
            // copies into the request.
            initPlatformCoupon();

            //加载收货信息
            updateAptitude();

            if (selectedActiviti != null) {
                needsReload = true;
            }

            if (platformCoupon != null) {
                needsReload = true;
                orderData.platformCouponId = platformCoupon.getId();
            }

            // One pricing call covers both kinds of automatic choice, because orderData now holds
            // every chosen id.
            if (needsReload) {
                fetchPriceDetails();
            }

        } else {
            ToastUtils.showShortTextToast(context, "生成订单异常，请重试");
        }
    }

    /**
     * Takes the same order objects from orderResult, so row edits made through orders reach the
     * data that submitOrder reads.
     */
    private void refreshOrderList() {
        orders.clear();
        orders.addAll(orderResult.getOrders());
        orderAdapter.notifyDataSetChanged();
        refreshTotals();
    }

    /**
     * 完善地址信息
     */
    public void updateAptitude() {
        this.aptitude = orderResult.getAptitude();
        showReceiverInfo();
    }

    /**
     * 初始化展示收件人信息
     */
    public void showReceiverInfo() {
        // A null address leaves the receiver views as they are.
        if (aptitude != null) {
            receiverNameText.setText(aptitude.getReceiver());
            receiverPhoneText.setText(aptitude.getReceiverPhone());
            addressText.setText(aptitude.getReceiverFullAddress());
        }
    }

    /**
     * The two placeholder texts, or any part of them, are shown in grey and any real coupon name
     * in red.
     */
    private void setCouponLabel(String couponName) {
        if ("该套餐无可用代金券".contains(couponName) || "不使用优惠券".contains(couponName)) {
            selectCouponText.setTextColor(CommonUtils.getColorById(activity, R.color.text_color_666));
        } else {
            selectCouponText.setTextColor(CommonUtils.getColorById(activity, R.color.red));
        }
        selectCouponText.setText(couponName);
    }

    /**
     * Popups that depend on payType 0 are created before the request so that applyOrderResult can
     * preselect into couponPopup.
     */
    public void requestInitialData() {
        if (payType == 0) {
            confirmText.setText("支付订单");
            payMoneyLayout.setVisibility(View.GONE);

            initCouponPopup();
            initActivityPopup();
            initDetailPopup();
        }

        //获取确认订单信息
        requestOrder();
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public boolean onImmersionBar() {
        // Fits the content below the system bars, colors the status bar green and lets the layout
        // adjust for the keyboard.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)
                .keyboardEnable(true)
                .init();

        return false;
    }

    @Override
    public void onDestroy() {
        // Drops the pending seckill poll, so that polling stops once the screen is gone.
        pollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Coming back to the screen after payment started but before any PayResultEvent arrived is
     * treated as a failed payment, and the flow ends by opening the order list. On a first show
     * awaitingPay is false, so nothing happens.
     */
    @Override
    public void onResume() {
        super.onResume();

        AnalyticsHelper.pageStartAndResume(context, "AlraRiaOrderComfirm");
        if (!payReturned) {
            if (awaitingPay) {
                ToastUtils.showShortTextToast(activity, R.string.pay_failed);
                finishOrderFlowOf(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, "AlraRiaMallOrderComfirm");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 9533://订单备注
                if (data != null) {
                    String message = data.getStringExtra("content");
                    // Applies the note to the shop row chosen when its note field was tapped, so
                    // selectedOrderIndex must still hold that row.
                    orders.get(selectedOrderIndex).setMessage(message);
                    orderAdapter.notifyItemChanged(selectedOrderIndex);
                }
                break;
            // 9950 returns the address from the address-change screen. It replaces the displayed
            // aptitude, which is the one submitOrder sends.
            case 9950:
                // Only a RESULT_OK return carries an address; any other result keeps the current
                // one.
                if (resultCode == RESULT_OK) {
                    aptitude = data.getParcelableExtra("AlraRiaOrderResultBean.AptitudeBean");
                    showReceiverInfo();
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            if (activity != null) {
                switch (event.getEventCode()) {
                    case 605:
                        activity.finish();
                        break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayResultEvent result) {
        payReturned = true;
        if (awaitingPay) {
            awaitingPay = false;
            if (result.isSuccess()) {
                ToastUtils.showShortTextToast(activity, "支付成功！请等待我司发货！");
                finishOrderFlowOf(true);
            } else {
                ToastUtils.showShortTextToast(activity, R.string.pay_failed);
                finishOrderFlowOf(true);
            }
        }
    }

    /**
     * The flags are set before the request so that onResume and onPayEvent can tell a payment is
     * in progress. Code 1 means the order is already paid and -1 is a failure with the server
     * message, and both end the flow; otherwise data holds the client payment info. In that last
     * case the result comes back later as a PayResultEvent.
     */
    private void startWechatPay(String orderNo) {
        payReturned = false;
        awaitingPay = true;
        String payType = "WECHAT";
        String payPlace = "WECHAT_APP";

        ApiClient.getInstance().createOrderPayment(payType, payPlace, orderNo, new HttpCallback<CommonOrderPayResultBean>(activity) {
            @Override
            public void onHandleSuccess(CommonOrderPayResultBean bean) {
                if (bean != null) {
                    if (bean.getCode() == 1) {
                        ToastUtils.showShortTextToast(getActivityForNote(), "支付成功！请等待我司发货！");
                        finishOrderFlowOf(true);
                    } else if (bean.getCode() == -1) {
                        ToastUtils.showShortTextToast(getActivityForPayFail(), bean.getMessage());
                        finishOrderFlowOf(true);
                    } else if (!TextUtils.isEmpty(bean.getData())) {
                        PayInfo payInfo = JsonUtils.fromJson(bean.getData(), PayInfo.class);
                        CommonUtils.startWechatPay(payInfo, new PayCallback() {
                        });
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                // Also closes the loading dialog that submitOrder left open on success.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Refreshes the store cart and broadcasts event 605 so open order screens close. Then it sets
     * RESULT_OK and finishes; when mall is true it first opens the order list.
     */
    private void finishOrderFlowOf(boolean mall) {
        refreshShoppingCar();
        EventBus.getDefault().post(new EventCenter(605));
        if (mall) {
            startActivity(new Intent(this, AlraRiaOrderMyActivity.class));
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_OK);
        }

        finish();
    }

    private void refreshShoppingCar() {
        AlraRiaShopingCar.getInstance().getStoreCar(activity);
    }

    /**
     * Wraps the amount text in a red clickable span so deductions stand out in the row summary;
     * tapping it does nothing.
     */
    private SpannableString createLinkText(String label, String htmlString) {
        SpannableString content = new SpannableString(label);
        content.setSpan(new ColorClickableSpan(redColor) {
            @Override
            public void onClick(View widget) {

            }
        }, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return content;
    }

    /**
     * Accessors for the seckill state that submitOrder sets and pollRunnable and pollSeckillStatus
     * read.
     */
    public boolean isSeckillPolling() {
        return seckillPolling;
    }

    public void setSeckillPolling(boolean seckillPolling) {
        this.seckillPolling = seckillPolling;
    }

    public String getSeckillOrderNo() {
        return seckillOrderNo;
    }

    public void setSeckillOrderNo(String seckillOrderNo) {
        this.seckillOrderNo = seckillOrderNo;
    }

    /**
     * Shows the chosen option's label and recomputes totals.
     */
    private void selectExpress(TypeInfo express) {
        this.selectExpressText.setText(express.getOptionName());
        refreshTotals();
    }

    /**
     * These helpers return this screen's context or activity for toasts and screen launches.
     */
    private Context getContextForRetry() {
        return this.context;
    }


    private Activity getActivityForNote() {
        return this.activity;
    }

    private Context getContextForInvoice() {
        return this.context;
    }


    private Activity getActivityForPay() {
        return this.activity;
    }

    private Context getContextForOrderError() {
        return this.context;
    }

    private Context getContextForSubmitError() {
        return this.context;
    }

    private Context getContextForCancel() {
        return this.context;
    }

    private Context getContextForFallback() {
        return this.context;
    }

    private Activity getActivityForPayFail() {
        return this.activity;
    }


    private Activity getActivityForDeadline() {
        return this.activity;
    }


    private Activity getActivityForActivityPick() {
        return this.activity;
    }


    private Activity getActivityForCouponPick() {
        return this.activity;
    }


    private Activity getActivityForCouponEmpty() {
        return this.activity;
    }

}
