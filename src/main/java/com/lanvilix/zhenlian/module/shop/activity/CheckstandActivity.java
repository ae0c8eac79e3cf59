/*
 * Shows the amount due for a shop order and pays for it through WeChat, starting either from the
 * shared cart (ShopingCar) or from an existing order passed in the launch intent. initData3
 * computes the displayed amount, and pay() then either submits the cart as a new order or reuses
 * the given order number before calling requestWechatPay. The final outcome arrives as a
 * PayResultEvent, or is assumed to be a failure in onResume when the user comes back without one.
 * Both outcomes end in completeCheckout, which clears the cart, resubmits the unselected items and
 * leaves the page. The two boolean flags tie the payment request, the event and onResume together.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;

import app.api.ApiClient;

import org.greenrobot.eventbus.EventBus;

import http.HttpCallback;
import callback.PayCallback;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.shop.bean.AddCarResultBean;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoPay;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.JsonUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import event.PayResultEvent;

import java.util.ArrayList;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.ThreadMode;

import util.ToastUtils;

public class CheckstandActivity extends XActivity implements View.OnClickListener {

    /**
     * Shipping fee read from the intent; in the order path initData3 replaces it with the order's
     * own postage.
     */
    public double postage = 0;
    /**
     * Shipping label; pay() copies it into the cart bean and maps it to an express type.
     */
    public String postageType = "";

    //顶部返回箭头
    public LinearLayout backLayout;
    //支付价格
    public TextView priceText;
    //确认支付按钮
    public TextView payButton;
    public LinearLayout wechatPayLayout;
    public LinearLayout integralPayLayout;
    public CheckBox checkBox;

    /**
     * Null means the page was opened from the cart; non-null means it was opened from an existing
     * order. This selects the branch in initData3, pay() and completeCheckout.
     */
    public OrderResultBean.ListBean orderListBean;
    //优惠券信息
    public CouponBean couponBean;

    public int integralPayType = 0;  //订单是否支持积分支付 0-否 1-是

    //标记：已发起微信支付，等待结果或进入后台
    private boolean waitingForPayResult = false;
    //标记：在当前页面生命周期内是否已收到过 PayResultEvent
    private boolean payEventReceived = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_checkstand;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    /**
     * @param activity 来源页面
     * @param order    订单数据
     * @param coupon   优惠券
     * @param postage  运费
     */
    public static void start(Activity activity, OrderResultBean.ListBean order, CouponBean coupon, double postage, String postageType) {
        Intent intent = new Intent(activity, CheckstandActivity.class);
        intent.putExtra("OrderResultListBean", order);
        intent.putExtra("CouponResultCouponBean", coupon);
        intent.putExtra("postage", postage);
        intent.putExtra("postageType", postageType);
        // Started for a result with request code 9595, so the caller can receive RESULT_OK from
        // completeCheckout.
        activity.startActivityForResult(intent, 9595);
    }

    @Override
    public boolean useEventBus() {
        // Registers the page on EventBus; without this, onPayEvent never receives PayResultEvent.
        return true;
    }

    /**
     * 支付完成后清空购物车并提交非购物车订单
     */
    private void clearCartAndSubmit() {
        // Empties the selected order list and the shop list on the shared singleton, then swaps in
        // a fresh ShopCarBean so no paid items linger in later checkouts.
        ShopingCar.getInstance().getOrderList().clear();
        ShopingCar.getInstance().getShopList().clear();
        ShopingCar.getInstance().setShopCarBean(new ShopCarBean());
        //提交非购物车订单
        if (ShopingCar.getInstance().getNoSelectOrderList().size() > 0) {
            // Items left unselected in the cart are put into the fresh bean and submitted as their
            // own order; the response is ignored.
            ShopingCar.getInstance().getShopCarBean().setTorderDetails(ShopingCar.getInstance().getNoSelectOrderList());
            ApiClient.getInstance().submitOrder(ShopingCar.getInstance().getShopCarBean(), new HttpCallback<AddCarResultBean>(activity) {
                @Override
                public void onHandleSuccess(AddCarResultBean data) {
                    // 不需要处理结果
                }
            });
        }
    }

    /**
     * 支付结束后通用后续操作：清空购物车、刷新列表、页面跳转
     */
    private void completeCheckout() {
        clearCartAndSubmit();
        // Posts an EventCenter with code 605 so other subscribers can refresh their lists.
        EventBus.getDefault().post(new EventCenter<>(605));
        // In the cart path the order list is opened; in the order path the caller receives
        // RESULT_OK instead.
        if (orderListBean == null) {
            //从购物车跳过来的才跳转到订单
            startActivity(new Intent(CheckstandActivity.this, MyOrderActivity.class));
        } else {
            //从订单详情跳过来的返回结果
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    /**
     * 请求微信支付
     */
    private void requestWechatPay(MaterialDialog dialog, String orderNo) {
        // Both flags are reset before each request, so an event left over from an earlier attempt
        // is not counted, and onResume can detect a return without a result.
        payEventReceived = false; // 每次发起支付前重置
        waitingForPayResult = true;
        ApiClient.getInstance().createShopOrderPayment("WECHAT", "WECHAT_APP", orderNo, new ReqBodyVideoPay(), new HttpCallback<CommonOrderPayResultBean>(activity) {
            @Override
            public void onHandleSuccess(CommonOrderPayResultBean orderPayResultBean) {
                if (orderPayResultBean != null) {
                    // A code of 1 is handled as already paid and goes straight to completion. Any
                    // other code needs non-empty data to parse into PayInfo and launch the WeChat
                    // app; otherwise nothing happens beyond closing the dialog.
                    if (orderPayResultBean.getCode() == 1) {
                        ToastUtils.showShortTextToast(
                                CheckstandActivity.this.activity,
                                "支付成功！请等待我司发货！");
                        completeCheckout();
                    } else {
                        if (!TextUtils.isEmpty(orderPayResultBean.getData())) {
                            PayInfo payInfo = JsonUtils.fromJson(orderPayResultBean.getData(), PayInfo.class);
                            CommonUtils.startWechatPay(payInfo, new PayCallback() {
                            });
                        }
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                // Closes the loading dialog that pay() opened, for this request.
                dialog.dismiss();
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                // Prefers the server's message and falls back to a generic retry text when the
                // error or its message is missing.
                ToastUtils.showShortTextToast(
                        CheckstandActivity.this.context,
                        (error != null && !TextUtils.isEmpty(error.getMessage())) ? error.getMessage() : "生成订单异常，请重试");
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initData3();
    }

    @Override
    public void bindEvent() {
        // Click handlers can be attached here only because bindUI has already looked up these
        // views.
        super.bindEvent();
        backLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backLayout = (LinearLayout) findViewById(R.id.back);
        priceText = (TextView) findViewById(R.id.tv_price);

        checkBox = (CheckBox) findViewById(R.id.checkBox);
        payButton = (TextView) findViewById(R.id.tv_confirm);

        //支付列表
        wechatPayLayout = (LinearLayout) findViewById(R.id.ll_wechat_pay);
        integralPayLayout = (LinearLayout) findViewById(R.id.ll_integral_pay);
    }

    /**
     * 下单后数据
     * TotalMoney  总价
     * CouponPrice 优惠券减免
     * Postage   运费
     * PayIntegral 需要的积分
     *
     * 支付只需要  OrderNo
     */
    public void initData3() {
        // The postage and coupon from the intent are defaults; the order path below may override
        // both.
        postage = getIntent().getDoubleExtra("postage", 0);
        postageType = getIntent().getStringExtra("postageType");
        couponBean = getIntent().getParcelableExtra("CouponResultCouponBean");
        orderListBean = getIntent().getParcelableExtra("OrderResultListBean");

        int payIntegral = 0;
        double totalMoney = 0;
        ArrayList<ShopCarBean.TorderDetailsBean> orderList = ShopingCar.getInstance().getOrderList();
        // Cart path: the total is the sum of price × quantity over the selected items, and points
        // are summed the same way. For example, 12.5 × 2 + 30 × 1 gives 55.
        if (orderListBean == null) {
            //从购物车中进入
            integralPayType = ShopingCar.getInstance().getShopCarBean().getIsIntegralPay();

            for (ShopCarBean.TorderDetailsBean bean : orderList) {
                totalMoney += (bean.getSkuPrice()) * bean.getSkuNum();
                payIntegral += bean.getPayIntegral() * bean.getSkuNum();
            }
        } else {
            //从我的订单从进入
            integralPayType = orderListBean.getIsIntegralPay();
            // An order that used a coupon gets a CouponBean rebuilt from its coupon id and price,
            // so the subtraction below works the same way for both paths.
            if (orderListBean.getUserCouponId() != 0) {
                couponBean = new CouponBean();
                couponBean.setId(orderListBean.getUserCouponId());
                CouponBean.TcouponBean bean = new CouponBean.TcouponBean();
                bean.setAmount(orderListBean.getCouponPrice());
                couponBean.setTcoupon(bean);
            }
            // An order's total and postage come from the order itself; payIntegral stays 0 on this
            // path.
            totalMoney = (orderListBean.getTotalMoney());
            postage = orderListBean.getPostage();
        }

        // The coupon amount is subtracted and the result is clamped at zero. For example, 55 − 10
        // gives 45, and 8 − 10 gives 0.
        if (couponBean != null) {
            //减去优惠券上减免的价格
            totalMoney = totalMoney - couponBean.getTcoupon().getAmount();
        }
        if (totalMoney < 0) {
            totalMoney = 0;
        }


        //总金额加上运费
        double realPayMoney = orderListBean == null ? (totalMoney + postage) : totalMoney;
        // Passed through CommonUtils.roundDown with a precision of 2 before being shown.
        double payFinal = CommonUtils.roundDown(realPayMoney, 2);

        String PayRealString = String.valueOf(payFinal);//展示需要支付的真钱


        // A type of 0 shows the cash price and hides the points option. A type of 1 shows the
        // postage as a WeChat amount when postage is positive, and otherwise shows points and
        // hides WeChat. Any other value leaves the layout's default texts.
        if (integralPayType == 0) {
            priceText.setText("￥ " + PayRealString);
            payButton.setText(" 微信支付 ￥ " + PayRealString);
            integralPayLayout.setVisibility(View.GONE);
        } else if (integralPayType == 1) {//显示积分支付
            if (postage > 0) {
                priceText.setText("￥ " + postage);
                payButton.setText(" 微信支付 ￥ " + postage);
                integralPayLayout.setVisibility(View.GONE);
            } else {
                priceText.setText(payIntegral + "积分");
                payButton.setText(" 积分支付 -" + payIntegral);
                wechatPayLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Reports the click to the app-log tracker before it is dispatched by view id.
        Tracker.onClick(view);
        int id = view.getId();
        if (id == R.id.back) {
            //返回
            finish();
        } else if (id == R.id.tv_confirm) {
            //支付
            if (TextUtils.isEmpty("WECHAT_APP_ID_PLACEHOLDER")) {
                ToastUtils.showShortTextToast(context, "暂不支持手机支付，请打开PC版付款!");
            } else {
                pay();
            }
        }
    }

    public void pay() {
        // Cart path: the cart bean is filled with the selected items, coupon id, postage and
        // express type, and submitted with order status 0. The status is set back to -1 after any
        // response.
        if (orderListBean == null) {
            //不从购买详情进入，到这里的路线只有一个：点击从购物车进入购买详情 并且点击去支付
            ShopingCar.getInstance().getShopCarBean().getTorderDetails().clear();
            ShopingCar.getInstance().getShopCarBean().getTorderDetails().addAll(ShopingCar.getInstance().getOrderList());
            ShopingCar.getInstance().getShopCarBean().setOrderStatus(0);//提交单个要设置status=0
            if (couponBean != null) {
                ShopingCar.getInstance().getShopCarBean().setUserCouponId(couponBean.getId());
            }
            ShopingCar.getInstance().getShopCarBean().setPostage(this.postage);
            if (!TextUtils.isEmpty(postageType)) {
                ShopingCar.getInstance().getShopCarBean().setPostageType(postageType);
                // Labels are checked in this order, and the first one found sets the express type
                // to 1, 2 or 3. A label containing none of them leaves the express type as it was.
                if (postageType.contains("普通快递")) {
                    ShopingCar.getInstance().getShopCarBean().setExpressType(1);
                } else if (postageType.contains("顺丰快递")) {
                    ShopingCar.getInstance().getShopCarBean().setExpressType(2);
                } else if (postageType.contains("物流配送")) {
                    ShopingCar.getInstance().getShopCarBean().setExpressType(3);
                }
            }

            //刷成加载等待进度条
            final MaterialDialog dialog = CommonUtils.buildLoadingDialog(context, R.string.pay_ing, R.string.get_pay_info);
            dialog.show();

            // The dialog shown above stays open until this request or the later payment request
            // ends.
            ApiClient.getInstance().submitOrder(ShopingCar.getInstance().getShopCarBean(), new HttpCallback<AddCarResultBean>(activity) {
                @Override
                public void onHandleSuccess(AddCarResultBean orderBean) {
                    if (orderBean != null) {
                        // Any result code other than "0" counts as a failed order. The status is
                        // reset, the user sees a toast and the dialog closes without starting a
                        // payment.
                        if (!"0".equals(orderBean.getResultCode())) {
                            ShopingCar.getInstance().getShopCarBean().setOrderStatus(-1);
                            ToastUtils.showShortTextToast(context, "生成订单异常，请重试");
                            dialog.dismiss();
                            return;
                        }
                        //再来一轮,把orderStatus重新设置成-1
                        ShopingCar.getInstance().getShopCarBean().setOrderStatus(-1);
                        // The order number returned by the server is what the payment request
                        // needs.
                        requestWechatPay(dialog, orderBean.getOrderNo());
                    }
                }

                @Override
                public void onHandleError(BaseErrorBean error) {
                    super.onHandleError(error);
                    //出错再来一轮,把orderStatus重新设置成-1
                    ShopingCar.getInstance().getShopCarBean().setOrderStatus(-1);
                    ToastUtils.showShortTextToast(context, "生成订单异常，请重试");
                    dialog.dismiss();
                }
            });
        } else {
            //刷成加载等待进度条
            final MaterialDialog dialog = CommonUtils.buildLoadingDialog(context, R.string.pay_ing, R.string.get_pay_info);
            dialog.show();
            // Order path: no new order is submitted, and the existing order number is paid
            // directly.
            requestWechatPay(dialog, orderListBean.getOrderNo());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with pageStartAndResume in onResume so page time for "MallCheckStand" is recorded.
        AnalyticsHelper.pageEndAndPause(context, "MallCheckStand");
    }

    /**
     * Delivered on the main thread, so it can touch the UI and the flags without extra
     * synchronisation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayResultEvent event) {
        // 标记结果事件已到达（无论 waitingForPayResult 是否为 true）
        payEventReceived = true;

        // 只有在等待支付结果时才处理
        if (!waitingForPayResult) {
            // Events arriving when no payment is pending are only recorded and otherwise ignored.
            return;
        }
        // Cleared before handling, so a second event, or the onResume check, cannot complete the
        // checkout twice.
        waitingForPayResult = false;

        if (event.isSuccess()) {
            //提示支付成功
            ToastUtils.showShortTextToast(
                    CheckstandActivity.this.activity,
                    "支付成功！请等待我司发货！");
            completeCheckout();
        } else {
            ToastUtils.showShortTextToast(CheckstandActivity.this.activity, R.string.pay_failed);
            // A failed payment also clears the cart and leaves the page; only the toast differs
            // from success.
            completeCheckout();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "MallCheckStand");

        // If the user returns from WeChat while a payment is pending and no event has arrived yet,
        // it is treated as a failure and the checkout is completed.
        if (!payEventReceived && waitingForPayResult) {
            // 未收到支付结果时按支付失败处理
            ToastUtils.showShortTextToast(CheckstandActivity.this.activity, R.string.pay_failed);
            completeCheckout();
        }
    }
}
