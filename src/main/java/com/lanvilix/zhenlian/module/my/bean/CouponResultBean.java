/*
 * Paged result of CouponBean entries and a total. Unlike CouponResultAllBean, the list holds
 * CouponBean itself rather than its nested TcouponBean.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class CouponResultBean {
    private List<CouponBean> list;
    private int total;

    public List<CouponBean> getList() {
        return list;
    }

    public void setList(List<CouponBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
