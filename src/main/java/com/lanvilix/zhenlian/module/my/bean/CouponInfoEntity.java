/*
 * Holds the response of a coupon query: a result code, a size, a list of user coupons and one
 * default coupon. Fastjson fills these by name, with an annotation mapping the JSON key default
 * onto defaultx.
 */
package com.lanvilix.zhenlian.module.my.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CouponInfoEntity {
    /**
     * "default" is a Java keyword and cannot be a field name, so this annotation binds that JSON
     * key to defaultx.
     */
    @JSONField(name = "default")
    private ReceiveUserEntity defaultx;
    private int resultCode;
    /**
     * Stored separately from tuserCoupons, not computed from it. It can differ from the list's
     * length, or be nonzero while the list is null.
     */
    private int size;
    private List<ReceiveUserEntity> tuserCoupons;

    public ReceiveUserEntity getDefaultx() {
        return defaultx;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getSize() {
        return size;
    }

    public List<ReceiveUserEntity> getTuserCoupons() {
        return tuserCoupons;
    }

    public void setDefaultx(ReceiveUserEntity defaultx) {
        this.defaultx = defaultx;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTuserCoupons(List<ReceiveUserEntity> tuserCoupons) {
        this.tuserCoupons = tuserCoupons;
    }
}
