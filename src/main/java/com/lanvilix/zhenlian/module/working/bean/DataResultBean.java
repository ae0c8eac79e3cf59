/*
 * Holds historical totals: total, paid and derated money as doubles, plus order and user counts as
 * ints, with plain accessors.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 历史数据
 */
public class DataResultBean {

    /**
     * Nothing here checks that totalMoney, payMoney and derateMoney add up. Each is stored exactly
     * as set and defaults to 0 when unset.
     */
    private double derateMoney;
    private double payMoney;
    private double totalMoney;
    private int totalOrderCount;
    private int userCount;

    public double getDerateMoney() {
        return derateMoney;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public int getTotalOrderCount() {
        return totalOrderCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setDerateMoney(double derateMoney) {
        this.derateMoney = derateMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setTotalOrderCount(int totalOrderCount) {
        this.totalOrderCount = totalOrderCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
