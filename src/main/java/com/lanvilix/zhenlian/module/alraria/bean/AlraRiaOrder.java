/*
 * Holds a single order number string, readable only through its getter.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class AlraRiaOrder {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
