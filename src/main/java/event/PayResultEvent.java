/*
 * Each constructor reduces one payment channel's result to a single success flag. A null Alipay
 * map or a null WeChat response counts as failure, and so does any balance status other than 1.
 */
package event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.Map;

/**
 * 支付结果事件：支付宝结果、微信回调或余额支付状态
 */
public class PayResultEvent {

    /** 支付宝成功的 resultStatus */
    private static final String ALIPAY_SUCCESS = "9000";
    /** 余额支付已支付的状态 */
    private static final int PAY_STATUS_PAID = 1;

    private final boolean success;

    public PayResultEvent(Map<String, String> alipayResult) {
        // The constant is on the left of equals, so a missing resultStatus key gives false rather
        // than a NullPointerException.
        success = alipayResult != null && ALIPAY_SUCCESS.equals(alipayResult.get("resultStatus"));
    }

    public PayResultEvent(BaseResp resp) {
        success = resp != null && resp.errCode == BaseResp.ErrCode.ERR_OK;
    }

    public PayResultEvent(int payStatus) {
        success = payStatus == PAY_STATUS_PAID;
    }

    public boolean isSuccess() {
        return success;
    }
}
