/*
 * Mutable holder of a numeric code, three message strings and a refundActualMoney amount, each
 * with a getter and setter. Unset strings are null and unset numbers zero.
 */
package com.lanvilix.zhenlian.module.shop.bean;

public class RefundNumBean {
    /**
     * This class attaches no meaning to code; the meaning comes from whoever fills and reads it.
     */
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsg1(String msg1) {
        this.msg1 = msg1;
    }

    public void setMsg2(String msg2) {
        this.msg2 = msg2;
    }

    public void setRefundActualMoney(double refundActualMoney) {
        this.refundActualMoney = refundActualMoney;
    }
}
