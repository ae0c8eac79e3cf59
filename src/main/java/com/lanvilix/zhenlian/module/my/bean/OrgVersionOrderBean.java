/*
 * Order holder with an id, a version number, an order number and a double total amount, all
 * settable. versionMoneyChain has only a getter. It stays at its default of 0 unless something
 * other than these accessors writes it.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class OrgVersionOrderBean {
    private int id;
    private int newVersion;
    private String orderNo;
    private double totalMoney;
    private int versionMoneyChain;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(int newVersion) {
        this.newVersion = newVersion;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getVersionMoneyChain() {
        return versionMoneyChain;
    }
}
