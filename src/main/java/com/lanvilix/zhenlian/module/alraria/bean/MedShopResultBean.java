/*
 * One page of MedShopInfo entries, with a total held apart from the list.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.List;

public class MedShopResultBean {
    private List<MedShopInfo> list;
    private int total;

    public List<MedShopInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
