/*
 * Holds one cover string for a gift item, readable through its getter.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class GiftGoodsInfo {
    private String cover;

    public String getCover() {
        return cover;
    }
}
