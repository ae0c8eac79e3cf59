/*
 * One page of goods: the list and a total. Both have setters, so a caller can assemble or replace
 * a page, and the total is never derived from the list size.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.List;

public class MedListResultBean {
    private List<MedGoodsInfo> list;
    private int total;

    public List<MedGoodsInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<MedGoodsInfo> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
