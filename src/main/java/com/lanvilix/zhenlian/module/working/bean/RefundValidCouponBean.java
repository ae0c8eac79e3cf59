/*
 * Holds a refund amount as a double and a coupon id as a String, with plain getters and setters
 * and no checks.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class RefundValidCouponBean {

    private double refundMoney;
    private String userCouponId;

    public double getRefundMoney() {
        return refundMoney;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }
}
