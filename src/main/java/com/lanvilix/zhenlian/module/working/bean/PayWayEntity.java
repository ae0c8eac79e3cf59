/*
 * Holds one organisation's order-handling settings: a payment-type string, automatic audit, cancel
 * and receive flags, the day counts those rules use, a price-accuracy setting and record metadata.
 * Every field is public and also has a getter and setter, so direct field writes and setter calls
 * reach the same storage.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class PayWayEntity {
    /**
     * Public, so code can change it without calling setCancelDay; the getter reads the same field.
     */
    public int cancelDay;
    /**
     * Kept as text exactly as received; nothing here parses it into a date, and the same holds for
     * updateTime.
     */
    public String createTime;
    public int createUserId;
    public int id;
    public int isAutoAuditOrder;
    public int isAutoCancelOrder;
    public int isAutoReceivingGoods;
    public int orgId;
    public int priceAccuracySet;
    /**
     * A string, unlike the numeric settings around it, so any value passes through without a
     * check.
     */
    public String purchasePayType;
    public int receivingDay;
    public String updateTime;

    /**
     * No-argument constructor that leaves every int at 0 and every string at null.
     */
    public PayWayEntity() {
    }

    public int getCancelDay() {
        return this.cancelDay;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public int getCreateUserId() {
        return this.createUserId;
    }

    public int getId() {
        return this.id;
    }

    public int getIsAutoAuditOrder() {
        return this.isAutoAuditOrder;
    }

    public int getIsAutoCancelOrder() {
        return this.isAutoCancelOrder;
    }

    public int getIsAutoReceivingGoods() {
        return this.isAutoReceivingGoods;
    }

    public int getOrgId() {
        return this.orgId;
    }

    public int getPriceAccuracySet() {
        return this.priceAccuracySet;
    }

    public String getPurchasePayType() {
        return this.purchasePayType;
    }

    public int getReceivingDay() {
        return this.receivingDay;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setCancelDay(int cancelDay) {
        this.cancelDay = cancelDay;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAutoAuditOrder(int isAutoAuditOrder) {
        this.isAutoAuditOrder = isAutoAuditOrder;
    }

    public void setIsAutoCancelOrder(int isAutoCancelOrder) {
        this.isAutoCancelOrder = isAutoCancelOrder;
    }

    public void setIsAutoReceivingGoods(int isAutoReceivingGoods) {
        this.isAutoReceivingGoods = isAutoReceivingGoods;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setPriceAccuracySet(int priceAccuracySet) {
        this.priceAccuracySet = priceAccuracySet;
    }

    public void setPurchasePayType(String purchasePayType) {
        this.purchasePayType = purchasePayType;
    }

    public void setReceivingDay(int receivingDay) {
        this.receivingDay = receivingDay;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
