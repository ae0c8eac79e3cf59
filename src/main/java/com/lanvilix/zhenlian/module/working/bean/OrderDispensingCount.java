/*
 * Pairs a dispensing-status code with an order count. Both ints default to 0 until their setters
 * are called, and the class has no other behaviour.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 后台拆零待配完成实体
 */
public class OrderDispensingCount {


    /**
     * dispensStatus : 100
     * orderCount : 5
     */

    private int dispensStatus;
    private int orderCount;

    public int getDispensStatus() {
        return dispensStatus;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setDispensStatus(int dispensStatus) {
        this.dispensStatus = dispensStatus;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }
}
