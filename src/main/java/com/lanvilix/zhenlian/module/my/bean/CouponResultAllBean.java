/*
 * Paged result of CouponBean.TcouponBean entries plus a total. total is stored separately from the
 * list, so it need not equal the list's size.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class CouponResultAllBean {
    private List<CouponBean.TcouponBean> list;
    private int total;

    public List<CouponBean.TcouponBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<CouponBean.TcouponBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
