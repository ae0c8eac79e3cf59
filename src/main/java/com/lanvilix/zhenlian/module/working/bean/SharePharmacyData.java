/*
 * Holds two order counters, isPayOrderCount and todayOrderCount, as primitive ints that read 0
 * until their setters run.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class SharePharmacyData {

    private int isPayOrderCount;
    private int todayOrderCount;

    public int getIsPayOrderCount() {
        return isPayOrderCount;
    }

    public int getTodayOrderCount() {
        return todayOrderCount;
    }

    public void setIsPayOrderCount(int isPayOrderCount) {
        this.isPayOrderCount = isPayOrderCount;
    }

    public void setTodayOrderCount(int todayOrderCount) {
        this.todayOrderCount = todayOrderCount;
    }
}
