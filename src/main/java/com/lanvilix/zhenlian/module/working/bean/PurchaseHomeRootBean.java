/*
 * A page of PurchaseHomeBean entries plus a stored total not computed from the list.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class PurchaseHomeRootBean {
    private List<PurchaseHomeBean> list;
    private int total;

    public List<PurchaseHomeBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
