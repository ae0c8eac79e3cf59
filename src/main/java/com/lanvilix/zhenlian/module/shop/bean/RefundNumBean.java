package com.lanvilix.zhenlian.module.shop.bean;

public class RefundNumBean {
    private int code;
    private String msg;
    private String msg1;
    private String msg2;
    private double refundActualMoney;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg1() {
        return msg1;
    }

    public String getMsg2() {
        return msg2;
    }

    public double getRefundActualMoney() {
        return refundActualMoney;
    }
}
