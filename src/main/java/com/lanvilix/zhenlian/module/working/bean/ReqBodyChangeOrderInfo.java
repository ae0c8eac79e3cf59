/*
 * Carries an order id given at construction; the other two public fields stay null until assigned.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyChangeOrderInfo {

    public String id;
    public String expectedDeliveryTime;
    public String orderBak;

    public ReqBodyChangeOrderInfo(String id) {
        this.id = id;
    }
}
