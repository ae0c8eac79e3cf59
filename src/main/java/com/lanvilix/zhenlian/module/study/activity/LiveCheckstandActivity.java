/*
 * Checkout screen for a live-session order. startCheckstand packs the order, an optional coupon
 * and the postage into the intent. refreshPrice reads them back to show the amount, and the
 * confirm button runs submitPayment. A zero total completes at once; otherwise a payment request
 * is sent and the app payment is launched. waitingPay and payCallbackReceived are shared by
 * requestWechatPay, onResume and onPayEvent, so a returned PayResultEvent can be told apart from a
 * user who comes back with no result. Success posts event 652 and returns RESULT_OK to the caller.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ApiClient;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.JsonUtils;
import util.ToastUtils;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.LiveOrderResultBean;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoPay;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import http.HttpCallback;
import callback.PayCallback;

import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.Subscribe;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.ThreadMode;

import event.PayResultEvent;

/**
 * 功能：订单结算页面
 */
public class LiveCheckstandActivity extends XActivity implements View.OnClickListener {
    public LinearLayout backLayout;
    public TextView priceText;
    public TextView confirmText;
    public LinearLayout wechatPayLayout;
    public LinearLayout integralPayLayout;

    public CheckBox checkBox;

    /**
     * Read from the intent in refreshPrice; submitPayment ignores the confirm click while it is
     * null.
     */
    public LiveOrderResultBean orderResult;
    public CouponBean coupon;
    public double postage = 0;//邮费
    public String postageType = "";
    /**
     * refreshPrice picks the price and button labels from this value; nothing in this class
     * changes it from 0.
     */
    public int payType = 0;//0-微信支付，1-积分支付
    /**
     * True from the moment requestWechatPay starts a payment until onPayEvent consumes a result;
     * onResume reads it to detect a return that brought no result.
     */
    private boolean waitingPay;
    /**
     * Set by every PayResultEvent, even one that arrives when no payment is pending;
     * requestWechatPay clears it before each attempt.
     */
    private boolean payCallbackReceived = false;

    /**
     * The extras are keyed by the same strings refreshPrice reads back. The screen is started for
     * a result, so the caller can react to the RESULT_OK set in finishWithSuccess.
     */
    public static void startCheckstand(Activity activity, LiveOrderResultBean orderResult, CouponBean coupon, double postage, String postageType) {
        Intent intent = new Intent(activity, LiveCheckstandActivity.class);
        intent.putExtra("LiveOrderResultBean", orderResult);
        intent.putExtra("CouponResultCouponBean", coupon);
        intent.putExtra("postage", postage);
        intent.putExtra("postageType", postageType);
        activity.startActivityForResult(intent, 9595);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_checkstand;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backLayout = (LinearLayout) findViewById(R.id.back);
        priceText = (TextView) findViewById(R.id.tv_price);
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        confirmText = (TextView) findViewById(R.id.tv_confirm);
        wechatPayLayout = (LinearLayout) findViewById(R.id.ll_wechat_pay);
        integralPayLayout = (LinearLayout) findViewById(R.id.ll_integral_pay);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        backLayout.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    @Override
    public Object createPresenter() {
        return null;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        refreshPrice();
    }

    /**
     * Recomputes the displayed amount from the intent extras each time it runs, so the shown price
     * follows what the caller passed. Example: a total of 120 with a coupon of 30 gives 90; a
     * coupon of 150 gives -30, which is clamped to 0 before display.
     */
    public void refreshPrice() {
        Intent intent = getIntent();
        postage = intent.getDoubleExtra("postage", 0);
        postageType = intent.getStringExtra("postageType");
        coupon = intent.getParcelableExtra("CouponResultCouponBean");
        orderResult = intent.getParcelableExtra("LiveOrderResultBean");
        double price = orderResult.getTotalPrice();
        if (coupon != null) {
            price = price - coupon.getTcoupon().getAmount();
        }
        if (price < 0) {
            price = 0d;
        }
        if (orderResult == null) {
            price = price + postage;
        }
        String totalPrice = String.valueOf(CommonUtils.roundDown(price, 2));
        // With payType 0, the amount appears on both the price line and the confirm button, and
        // the points row is hidden.
        if (payType == 0) {
            priceText.setText("￥ " + totalPrice);
            confirmText.setText(" 微信支付 ￥ " + totalPrice);
            integralPayLayout.setVisibility(View.GONE);
        } else if (payType == 1) {
            if (postage > 0) {
                priceText.setText("￥ " + postage);
                confirmText.setText(" 微信支付 ￥ " + postage);
                integralPayLayout.setVisibility(View.GONE);
            } else {
                priceText.setText(0 + "积分");
                confirmText.setText(" 积分支付 -" + 0);
                wechatPayLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 提交支付
     */
    public void submitPayment() {
        if (orderResult == null) {
            return;
        }
        // The dialog is handed to requestWechatPay so that its onEndNetwork can dismiss it.
        final MaterialDialog loadingDialog = CommonUtils.buildLoadingDialog(context, R.string.pay_ing, R.string.get_pay_info);
        loadingDialog.show();
        // A free order skips the payment request and completes immediately.
        if (orderResult.getTotalPrice() == 0) {
            ToastUtils.showShortTextToast(activity, "支付成功！");
            finishWithSuccess();
        } else {
            requestWechatPay(loadingDialog, orderResult.getOrderId());
        }
    }

    /**
     * Event 652 is handled by LiveDetailActivity.onEventMainThread, which marks the session as
     * paid. RESULT_OK is set before finish so that the caller receives it.
     */
    private void finishWithSuccess() {
        CommonUtils.postEvent(new EventCenter<>(652));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    private void requestWechatPay(final MaterialDialog loadingDialog, String orderId) {
        // Both flags are reset before the request, so onResume and onPayEvent judge only this
        // attempt.
        payCallbackReceived = false;
        waitingPay = true;
        // The request body is sent empty; the payment channel and the order id travel as separate
        // arguments.
        ReqBodyVideoPay reqBodyVideoPay = new ReqBodyVideoPay();
        ApiClient.getInstance().createLivePayment("WECHAT", "WECHAT_APP",
                orderId,
                reqBodyVideoPay,
                new HttpCallback<CommonOrderPayResultBean>(activity) {
                    @Override
                    public void onHandleSuccess(CommonOrderPayResultBean commonPayResultBean) {
                        if (commonPayResultBean != null) {
                            // A result code of 1 is treated as already paid: a success toast is
                            // shown and the screen completes directly.
                            if (commonPayResultBean.getCode() == 1) {
                                ToastUtils.showShortTextToast(activity, "支付成功！");
                                finishWithSuccess();
                                return;
                            } else if (!TextUtils.isEmpty(commonPayResultBean.getData())) {
                                PayInfo payInfo = JsonUtils.fromJson(commonPayResultBean.getData(), PayInfo.class);
                                CommonUtils.startWechatPay(payInfo, new PayCallback() {
                                });
                            }
                        }
                    }

                    @Override
                    public void onEndNetwork() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onHandleError(BaseErrorBean baseErrorBean) {
                        // The base error handling runs first, then a generic retry message is
                        // shown.
                        super.onHandleError(baseErrorBean);
                        ToastUtils.showShortTextToast(context, "生成订单异常，请重试");
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the analytics tracker before dispatching on the view id.
        Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.tv_confirm:
                submitPayment();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, "MallCheckStand");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPause so that the start and end records pair up.
        AnalyticsHelper.pageStartAndResume(context, "MallCheckStand");
        // Coming back while a payment is pending, with no PayResultEvent received yet, is reported
        // as a failed payment. waitingPay stays set, so a later event can still complete the
        // order.
        if (!payCallbackReceived && waitingPay) {
            ToastUtils.showShortTextToast(activity, R.string.pay_failed);
        }
    }

    /**
     * Delivered on the main thread because the handler shows toasts and finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayResultEvent event) {
        payCallbackReceived = true;
        // Events with no pending payment are ignored. Clearing waitingPay makes a repeated event a
        // no-op.
        if (!waitingPay) {
            return;
        }
        waitingPay = false;
        if (event.isSuccess()) {
            ToastUtils.showShortTextToast(activity, "支付成功！请等待我司发货！");
            finishWithSuccess();
        } else {
            ToastUtils.showShortTextToast(activity, R.string.pay_failed);
        }
    }
}
