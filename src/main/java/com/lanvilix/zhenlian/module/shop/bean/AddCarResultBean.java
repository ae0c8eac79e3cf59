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
}
