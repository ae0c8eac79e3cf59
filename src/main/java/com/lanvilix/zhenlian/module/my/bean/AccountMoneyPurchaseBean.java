/*
 * Holds the balance and organization fields for a purchase, a subset of the account-balance
 * record, with a plain getter and setter each. Unset strings stay null and unset numbers stay 0.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class AccountMoneyPurchaseBean {
    /**
     * A double, so the amount is binary floating point.
     */
    private double accountMoney;
    private long orgId;//	long	机构id
    private long subOrgId;//	long	子机构id
    private String orgName;//	string	机构名称
    /**
     * No checks tie this to subOrgId; the two are set separately.
     */
    private String subOrgName;

    public double getAccountMoney() {
        return accountMoney;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public long getSubOrgId() {
        return subOrgId;
    }

    public String getSubOrgName() {
        return subOrgName;
    }

    public void setAccountMoney(double accountMoney) {
        this.accountMoney = accountMoney;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setSubOrgId(long subOrgId) {
        this.subOrgId = subOrgId;
    }

    public void setSubOrgName(String subOrgName) {
        this.subOrgName = subOrgName;
    }
}
