/*
 * Pairs a name with an int isShow value, both read-only here.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class PayWayBean {
    private int isShow;
    private String name;

    public int getIsShow() {
        return isShow;
    }

    public String getName() {
        return name;
    }
}
