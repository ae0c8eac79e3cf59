/*
 * Coupon query body; the two-argument constructor sets the user and status and leaves useSection
 * at 0.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class BodyParameterLoadCoupon {
    public int useSection;
    public long userId;
    public int status;

    public BodyParameterLoadCoupon(long userId, int status) {
        this.userId = userId;
        this.status = status;
    }

    public BodyParameterLoadCoupon() {
    }
}
