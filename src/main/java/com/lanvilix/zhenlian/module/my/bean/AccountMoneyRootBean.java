/*
 * Read-only wrapper around a list of AccountMoneyBean records.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class AccountMoneyRootBean {
    private List<AccountMoneyBean> list;

    public List<AccountMoneyBean> getList() {
        return list;
    }
}
