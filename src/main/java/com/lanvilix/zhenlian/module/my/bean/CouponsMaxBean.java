/*
 * Read-only holder of one CouponBean in defaultX and a list of CouponBean in tuserCoupons. Neither
 * field has a setter.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class CouponsMaxBean {
    private CouponBean defaultX;
    private List<CouponBean> tuserCoupons;

    public CouponBean getDefaultX() {
        return defaultX;
    }

    public List<CouponBean> getTuserCoupons() {
        return tuserCoupons;
    }
}
