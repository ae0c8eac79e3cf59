/*
 * Balance holder: money is a double with a setter, while freezeMoney is an int with no setter.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class BalanceBean {
    private int freezeMoney;
    private double money;

    public int getFreezeMoney() {
        return freezeMoney;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
