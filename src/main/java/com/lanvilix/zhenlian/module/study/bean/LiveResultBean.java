/*
 * A page of LiveInfo entries and a total, read-only; the list can be null when unset.
 */
package com.lanvilix.zhenlian.module.study.bean;

import java.util.List;

public class LiveResultBean {
    private List<LiveInfo> list;
    private int total;

    public List<LiveInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
