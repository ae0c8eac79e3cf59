/*
 * Collects filter values for a purchase order query in public fields, with del starting at 0.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyPurchaseRequest {
    public int del = 0;
    public String activeKey;
    public String approveStatus;
    public String isPay;
    public String orderId;
    public String orderStatus;
    public String receiverPhone;
    public String saleUserName;
    public String startTime;
    public String endTime;
    public Integer orderSource;
    public Integer supplierOrgId;
    public Long purchaseOrgId;
    public Integer filterOrderStatus;

    /**
     * Boxes orderSource and purchaseOrgId and leaves every other reference field null.
     */
    public ReqBodyPurchaseRequest(int orderSource, long purchaseOrgId) {
        this.orderSource = orderSource;
        this.purchaseOrgId = purchaseOrgId;
    }
}
