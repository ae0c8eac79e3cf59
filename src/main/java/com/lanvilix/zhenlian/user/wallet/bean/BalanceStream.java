/*
 * Read-only record of one balance entry: amountMoney as text, modifyTime as a long, and int status
 * and type codes.
 */
package com.lanvilix.zhenlian.user.wallet.bean;

public class BalanceStream {
    private String amountMoney;
    private long modifyTime;
    private int status;
    private int type;

    public String getAmountMoney() {
        return amountMoney;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
