/*
 * Turns the order's payment-info response into a single channel callback and maps the
 * end-of-network hook to onFinish; channels a subclass leaves alone do nothing.
 */
package callback;

import android.content.Context;
import android.text.TextUtils;

import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;

import http.HttpCallback;

/**
 * 下单取支付参数的回调：按应答里的支付参数分给各渠道，结束时调 onFinish。
 * 有 prepayid 的是微信参数，只有 sign（支付宝订单串）的是支付宝，都没有的是余额支付
 * （结果在 yaobaPayStatus），没有应答内容时交给 onOtherPay。
 */
public abstract class PayChannelCallback extends HttpCallback<PayInfo> {

    public PayChannelCallback(Context context) {
        super(context);
    }

    @Override
    public void onHandleSuccess(PayInfo payInfo) {
        if (payInfo == null) {
            onOtherPay(null);
        } else if (!TextUtils.isEmpty(payInfo.getPrepayid())) {
            onWechatPay(payInfo);
        } else if (!TextUtils.isEmpty(payInfo.getSign())) {
            onAliPay(payInfo);
        } else {
            onBalancePay(payInfo);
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
