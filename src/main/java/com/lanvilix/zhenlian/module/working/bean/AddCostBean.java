/*
 * Read-only holder for one commodity line: id, name, unit price, count and refunded count. It has
 * no setters or constructor, so nothing in this class sets its fields.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class AddCostBean {
    private int commodityCount;
    private String commodityId;
    private String commodityName;
    private double price;
    private int refundCount;

    public int getCommodityCount() {
        return commodityCount;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public double getPrice() {
        return price;
    }

    public int getRefundCount() {
        return refundCount;
    }
}
