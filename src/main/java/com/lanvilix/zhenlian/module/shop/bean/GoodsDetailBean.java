/*
 * Holds a single description string, exposed only through a getter.
 */
package com.lanvilix.zhenlian.module.shop.bean;

public class GoodsDetailBean {
    private String description;

    public String getDescription() {
        return description;
    }
}
