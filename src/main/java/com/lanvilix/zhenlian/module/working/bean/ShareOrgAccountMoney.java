/*
 * Holds one double accountMoney, exposed only through its getter.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ShareOrgAccountMoney {
    private double accountMoney;

    public double getAccountMoney() {
        return accountMoney;
    }
}
