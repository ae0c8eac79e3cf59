package com.lanvilix.zhenlian.module.valrenia.bean;

public class UserDataBean {
    private double amount;
    private double balance;
    private double todayIncome;

    public double getAmount() {
        return amount;
    }

    public double getBalance() {
        return balance;
    }

    public double getTodayIncome() {
        return todayIncome;
    }
}
