/*
 * Pairs a balance string with an order's fare breakdown. Neither value is parsed or checked, and
 * both stay null until set.
 */
package com.lanvilix.zhenlian.user.taxi.bean;

public class OrderPayInfo {
    private String balance;

    private CostInfo carOrderFee;

    public String getBalance() {
        return balance;
    }

    public CostInfo getCarOrderFee() {
        return carOrderFee;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCarOrderFee(CostInfo carOrderFee) {
        this.carOrderFee = carOrderFee;
    }
}
