/*
 * Immutable carrier of three ints (type, num and selectSpec) fixed at construction with no
 * setters. Note that the constructor takes type first, then num, then selectSpec.
 */
package com.lanvilix.zhenlian.module.shop.bean;

public class AddCarBuyEventBean {
    private int num;
    private int selectSpec;
    private int type;

    public AddCarBuyEventBean(int type, int num, int selectSpec) {
        this.type = type;
        this.num = num;
        this.selectSpec = selectSpec;
    }

    public int getNum() {
        return num;
    }

    public int getSelectSpec() {
        return selectSpec;
    }

    public int getType() {
        return type;
    }
}
