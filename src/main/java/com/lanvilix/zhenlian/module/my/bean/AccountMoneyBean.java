/*
 * Holds one account-balance record as plain fields, each with its own getter and setter. Nothing
 * is computed or validated, so values come back exactly as they were set. Unset numbers stay 0 and
 * unset strings stay null.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class AccountMoneyBean {
    private int id;
    private int oemAppid;//	int	appid
    /**
     * Stored as a double, so the balance is binary floating point. Sums or differences of several
     * balances can carry small rounding errors.
     */
    private double accountMoney;//double	账户余额
    /**
     * The organization ids are longs, while id and oemAppid are ints. Changing any of these types
     * changes the range the field can hold.
     */
    private long orgId;//	long	机构id
    private long subOrgId;//	long	子机构id
    private String orgName;//	string	机构名称
    private String subOrgName;//	string	子机构名称
    private String userName;//	string	联系人
    /**
     * Kept as the raw text it was set with; this class does no parsing or time-zone handling.
     */
    private String createTime;//	string	创建时间

    public double getAccountMoney() {
        return accountMoney;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getOemAppid() {
        return oemAppid;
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

    public String getUserName() {
        return userName;
    }

    public void setAccountMoney(double accountMoney) {
        this.accountMoney = accountMoney;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOemAppid(int oemAppid) {
        this.oemAppid = oemAppid;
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

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
