/*
 * Read-only pair of a bank card id and its bank name.
 */
package com.lanvilix.zhenlian.user.wallet.bean;

public class BankCard {
    private String bankCardId;
    private String bankName;

    public String getBankCardId() {
        return bankCardId;
    }

    public String getBankName() {
        return bankName;
    }
}
