/*
 * Holds seatCount and surplusSeatCount, two stored values that are not derived from each other.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class RetailShopParentResultBean {
    private int seatCount;
    private int surplusSeatCount;

    public int getSeatCount() {
        return seatCount;
    }

    public int getSurplusSeatCount() {
        return surplusSeatCount;
    }
}
