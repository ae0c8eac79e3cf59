/*
 * Mutable record of one refund: a status code, a double amount, and a reason name and remark.
 * Every field has a getter and a setter, and each starts at zero or null.
 */
package com.lanvilix.zhenlian.module.shop.bean;

/**
 * 退款状态：refundStatus 1 退款中，2 退款完成，3 退款失败
 */
public class OrderStatusBean {
    /**
     * Any int is accepted; nothing here checks the value against the codes listed above.
     */
    private int refundStatus;
    private double refundAmount;
    private String reasonName;
    private String reasonRemark;

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public String getReasonRemark() {
        return reasonRemark;
    }

    public void setReasonRemark(String reasonRemark) {
        this.reasonRemark = reasonRemark;
    }
}
