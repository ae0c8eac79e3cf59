/*
 * A page of SystemMessageBean entries with a total stored apart from the list.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class SystemMessageResultBean {
    private List<SystemMessageBean> list;
    private int total;

    public List<SystemMessageBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
