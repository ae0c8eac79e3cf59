/*
 * Two public fields, an orderId string and a payType int, both set by the only constructor.
 */
package com.lanvilix.zhenlian.module.study.bean;

public class BodyParameterGetPaySign {
    public String orderId;
    public int payType;

    public BodyParameterGetPaySign(String orderId, int payType) {
        this.orderId = orderId;
        this.payType = payType;
    }
}
