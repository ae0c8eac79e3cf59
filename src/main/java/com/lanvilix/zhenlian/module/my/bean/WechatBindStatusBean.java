/*
 * Mutable holder of a bank address, bank card, bank name and int id, each with a getter and
 * setter. Its string fields share names with ReqBodyBindWechat's bank fields, but nothing here
 * copies between the two.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class WechatBindStatusBean {
    private String bankAddress;
    private String bankCard;
    private String bankName;
    private int id;

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
