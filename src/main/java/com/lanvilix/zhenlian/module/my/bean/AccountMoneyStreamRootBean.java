/*
 * Holds one page of AccountMoneyStreamBean records with a separate total count; total stays 0 and
 * list stays null until they are set.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class AccountMoneyStreamRootBean {
    private List<AccountMoneyStreamBean> list;
    private int total;

    public List<AccountMoneyStreamBean> getList() {
        return list;
    }

    public void setList(List<AccountMoneyStreamBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
