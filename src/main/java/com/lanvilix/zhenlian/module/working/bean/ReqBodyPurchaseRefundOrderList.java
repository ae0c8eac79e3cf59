/*
 * Body carrying an orderId string and a boxed orgId that may be null.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyPurchaseRefundOrderList {
    public String orderId;
    public Long orgId;
}
