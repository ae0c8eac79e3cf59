/*
 * Holds an int code, a message string and a pay_url string, exposed only through getters.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class PaymentOrderResultBean {
    private int code;
    private String message;
    private String pay_url;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPay_url() {
        return pay_url;
    }
}
