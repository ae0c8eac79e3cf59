package com.lanvilix.zhenlian.module.study.bean;

public class MeetingOrderResultBean {
    private int isPay;
    private String orderId;

    public int getIsPay() {
        return isPay;
    }

    public String getOrderId() {
        return orderId;
    }
}
