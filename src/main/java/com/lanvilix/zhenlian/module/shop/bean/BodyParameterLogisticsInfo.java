/*
 * Single public orderNo field, set by the constructor and still writable afterwards.
 */
package com.lanvilix.zhenlian.module.shop.bean;

public class BodyParameterLogisticsInfo {
    public String orderNo;

    public BodyParameterLogisticsInfo(String orderNo) {
        this.orderNo = orderNo;
    }
}
