package com.lanvilix.zhenlian.module.my.bean;

public class WechatBindStatusBean {
    private String bankAddress;
    private String bankCard;
    private String bankName;
    private int id;

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getBankName() {
        return bankName;
    }

    public int getId() {
        return id;
    }
}
