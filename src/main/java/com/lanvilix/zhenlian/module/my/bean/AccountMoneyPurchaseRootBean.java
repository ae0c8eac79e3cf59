/*
 * Wraps a list of AccountMoneyPurchaseBean records; the setter replaces the list reference rather
 * than copying it.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class AccountMoneyPurchaseRootBean {
    private List<AccountMoneyPurchaseBean> list;

    public List<AccountMoneyPurchaseBean> getList() {
        return list;
    }

    public void setList(List<AccountMoneyPurchaseBean> list) {
        this.list = list;
    }
}
