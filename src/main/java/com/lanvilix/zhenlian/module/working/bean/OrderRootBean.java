/*
 * One page of OrderBean entries plus a total stored separately, not derived from the list size.
 */
package com.lanvilix.zhenlian.module.working.bean;

import com.lanvilix.zhenlian.module.my.bean.OrderBean;

import java.util.List;

public class OrderRootBean {
    private List<OrderBean> list;
    private int total;

    public List<OrderBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
