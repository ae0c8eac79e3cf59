/*
 * Refund body with order id, reason, receiver and region fields, plus RefundOrderDetailListBean
 * entries that each pair a detail id with a refund count. The list starts null, so it must be
 * assigned before items are added.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class ReqBodyPurchaseRefund {
    public int cityId;
    public int countyId;
    public String orderId;
    public int provinceId;
    public String reason;
    public String receiveAddress;
    public String receiver;
    public String receiverPhone;
    public List<RefundOrderDetailListBean> refundOrderDetailList;
    public String regionName;
    public String remark;

    public static class RefundOrderDetailListBean {
        public String id;
        public int refundCount;

        public RefundOrderDetailListBean(String id, int refundCount) {
            this.id = id;
            this.refundCount = refundCount;
        }
    }
}
