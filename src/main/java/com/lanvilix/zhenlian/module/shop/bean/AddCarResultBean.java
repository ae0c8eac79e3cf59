/*
 * Mutable pair of orderNo and resultCode strings, both null until their setters are called.
 */
package com.lanvilix.zhenlian.module.shop.bean;

public class AddCarResultBean {
    private String orderNo;
    private String resultCode;

    public String getOrderNo() {
        return orderNo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
