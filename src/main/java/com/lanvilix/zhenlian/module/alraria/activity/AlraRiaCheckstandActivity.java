/*
 * Checkout screen that shows an order's payable amount and pays it through WeChat. showPriceInfo
 * reads the order, coupon and postage from the intent and fills the price texts. pay loads a
 * dialog and asks the server for a payment order; the server either reports the order paid at once
 * or returns data that starts the WeChat SDK. The SDK result comes back as a PayResultEvent over
 * EventBus, and the payPending and payEventReceived flags decide whether that event, or a resume
 * without one, shows success or failure.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderListResultBean;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import app.api.ApiClient;
import http.HttpCallback;
import callback.PayCallback;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.JsonUtils;
import util.ToastUtils;

import notice.NoticeUtils;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;

import event.PayResultEvent;

public class AlraRiaCheckstandActivity extends XActivity implements View.OnClickListener {

    public LinearLayout backLayout, wechatPayLayout, integralPayLayout;
    public TextView priceText, confirmText;
    public AlraRiaOrderListResultBean.ListBean listBean;
    public CouponBean coupon;
    /**
     * Read from the "postage" extra in showPriceInfo, 0 when absent.
     */
    public double postage = 0.00;
    /**
     * 0 shows the WeChat price; 1 shows postage by WeChat when postage is positive and a zero
     * points payment otherwise.
     */
    public int payType = 0;
    /**
     * Reset to false for each payment request and set by any PayResultEvent.
     */
    private boolean payEventReceived = false;
    public CheckBox checkBox;
    /**
     * True from the moment a payment request is sent until a PayResultEvent consumes it.
     */
    private boolean payPending;

    public static void start(Activity activity, AlraRiaOrderListResultBean.ListBean listBean) {
        Intent intent = new Intent(activity, AlraRiaCheckstandActivity.class);
        intent.putExtra("AlraRiaOrderListResultBean.ListBean", listBean);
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
    public void initData(Bundle savedInstanceState) {
        showPriceInfo();
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        backLayout.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    /**
     * Static accessors let the anonymous HTTP callback reach the base class fields and
     * notifyAndFinish.
     */
    public static Activity getActivity(AlraRiaCheckstandActivity chargeActivity) {
        return chargeActivity.activity;
    }

    public static void onPaySuccess(AlraRiaCheckstandActivity chargeActivity) {
        chargeActivity.notifyAndFinish();
    }

    public static Context getContextOf(AlraRiaCheckstandActivity chargeActivity) {
        return chargeActivity.context;
    }

    @Override
    public boolean useEventBus() {
        // Registers this screen with EventBus so onPayEvent receives payment results.
        return true;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                pay();
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, "StoreCheckStand");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayResultEvent event) {
        payEventReceived = true;
        // Events that arrive with no payment pending are only recorded and otherwise ignored.
        if (payPending) {
            payPending = false;
            if (event.isSuccess()) {
                ToastUtils.showShortTextToast(activity, "支付成功！请等待我司发货！");
                notifyAndFinish();
            } else {
                ToastUtils.showShortTextToast(activity, R.string.pay_failed);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "StoreCheckStand");
        // Returning to the screen with a payment pending and no event received shows a failure
        // toast; payPending stays true, so a later event is still handled.
        if (!payEventReceived && payPending) {
            ToastUtils.showShortTextToast(activity, R.string.pay_failed);
        }
    }

    private void notifyAndFinish() {
        // Notifies other screens through an event, then sets RESULT_OK for the caller's request
        // 9595 before closing.
        CommonUtils.postEvent(new EventCenter<>(652));
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    public void showPriceInfo() {
        postage = getIntent().getDoubleExtra("postage", 0);
        coupon = getIntent().getParcelableExtra("CouponResultCouponBean");
        listBean = getIntent().getParcelableExtra("AlraRiaOrderListResultBean.ListBean");
        // The coupon amount is subtracted and a negative result is clamped, e.g. total 100 with
        // coupon 30 gives 70, with coupon 120 gives 0.
        double price = listBean.getTotalAmount();
        if (coupon != null) {
            price = price - coupon.getTcoupon().getAmount();
        }
        if (price < 0.00) {
            price = 0.00;
        }

        price = listBean == null ? price + postage : price;
        String payPrice = String.valueOf(CommonUtils.roundDown(price, 2));

        if (payType == 0) {
            priceText.setText("￥ " + payPrice);
            confirmText.setText(" 微信支付 ￥ " + payPrice);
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

    public void pay() {
        // Without an order from the intent the confirm button does nothing.
        if (listBean != null) {
            // 微信支付
            MaterialDialog dialog = CommonUtils.buildLoadingDialog(context, R.string.pay_ing, R.string.get_pay_info);
            dialog.show();
            requestWechatPay(dialog, listBean.getOrderNo());
        }
    }

    private void requestWechatPay(final MaterialDialog dialog, String orderNo) {
        // Flags are reset before the request so an earlier attempt's event or failure is not
        // applied to this one.
        payEventReceived = false;
        payPending = true;
        ApiClient.getInstance().createPaymentOrder("WECHAT", "WECHAT_APP", orderNo, new HttpCallback<CommonOrderPayResultBean>(activity) {
            @Override
            public void onHandleSuccess(CommonOrderPayResultBean payResultDTO) {       // 得到预支付信息，开始支付
                if (payResultDTO != null) {
                    // Code 1 means the server settled the order directly; the screen finishes
                    // without opening WeChat.
                    if (payResultDTO.getCode() == 1) {
                        ToastUtils.showShortTextToast(getActivity(AlraRiaCheckstandActivity.this), "支付成功！");
                        onPaySuccess(AlraRiaCheckstandActivity.this);

                    } else if (!TextUtils.isEmpty(payResultDTO.getData())) {
                        // Otherwise non-empty data is parsed into PayInfo for the WeChat SDK,
                        // whose result arrives later through onPayEvent.
                        PayInfo payInfo = JsonUtils.fromJson(payResultDTO.getData(), PayInfo.class);

                        CommonUtils.startWechatPay(payInfo, new PayCallback() {
                        });
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                // Runs after both success and error, so the loading dialog closes whichever way
                // the request ends.
                dialog.dismiss();
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                // On failure a notice asks the user to retry; payPending remains set from
                // requestWechatPay.
                NoticeUtils.show(getContextOf(AlraRiaCheckstandActivity.this), "生成订单异常，请重试");
            }
        });
    }
}
