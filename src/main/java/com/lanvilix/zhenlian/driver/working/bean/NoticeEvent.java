/*
 * Holds one notice: an integer bizCode, a message, an order id and a driver uid, all readable only
 * through getters.
 */
package com.lanvilix.zhenlian.driver.working.bean;

public class NoticeEvent {
    private int bizCode;
    private String message;
    private String orderId;
    private String uidDriver;

    public int getBizCode() {
        return bizCode;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUidDriver() {
        return uidDriver;
    }
}
