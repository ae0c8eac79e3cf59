package callback;

import android.content.Context;

import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;

import http.HttpCallback;

/**
 * 下单取支付参数的回调：按应答里的支付方式分给各渠道，结束时调 onFinish
 */
public abstract class PayChannelCallback extends HttpCallback<PayInfo> {

    /** 支付方式：1 余额，2 支付宝，3 微信 */
    private static final int PAY_BALANCE = 1;
    private static final int PAY_ALI = 2;
    private static final int PAY_WECHAT = 3;

    public PayChannelCallback(Context context) {
        super(context);
    }

    @Override
    public void onHandleSuccess(PayInfo payInfo) {
        int payType = payInfo == null ? 0 : payInfo.getPayType();
        if (payType == PAY_ALI) {
            onAliPay(payInfo);
        } else if (payType == PAY_WECHAT) {
            onWechatPay(payInfo);
        } else if (payType == PAY_BALANCE) {
            onBalancePay(payInfo);
        } else {
            onOtherPay(payInfo);
        }
    }

    @Override
    public void onEndNetwork() {
        onFinish();
    }

    public void onAliPay(PayInfo payInfo) {
    }

    public void onWechatPay(PayInfo payInfo) {
    }

    public void onBalancePay(PayInfo payInfo) {
    }

    public void onOtherPay(PayInfo payInfo) {
    }

    /**
     * 请求结束，成功或失败都会调用
     */
    public void onFinish() {
    }
}
