package com.lanvilix.zhenlian.user.wallet.bean;

public class BalanceStream {
    private String amountMoney;
    private String modifyTime;
    private int status;
    private int type;

    public String getAmountMoney() {
        return amountMoney;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
