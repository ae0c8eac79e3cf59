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

    public int getNewVersion() {
        return newVersion;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public int getVersionMoneyChain() {
        return versionMoneyChain;
    }
}
