/*
 * Holds four money figures as strings, with getters and setters and no other logic.
 */
package com.lanvilix.zhenlian.user.wallet.bean;

public class CashInfo {

    /**
     * Every amount is a string, so any arithmetic or comparison needs parsing first; nothing here
     * checks the format.
     */
    private String curreGetMoney;
    private String getMoneyTotal;
    private String userBalanceMoney;
    private String userGetingMoney;

    public String getCurreGetMoney() {
        return curreGetMoney;
    }

    public String getGetMoneyTotal() {
        return getMoneyTotal;
    }

    public String getUserBalanceMoney() {
        return userBalanceMoney;
    }

    public String getUserGetingMoney() {
        return userGetingMoney;
    }

    public void setCurreGetMoney(String curreGetMoney) {
        this.curreGetMoney = curreGetMoney;
    }

    public void setGetMoneyTotal(String getMoneyTotal) {
        this.getMoneyTotal = getMoneyTotal;
    }

    public void setUserBalanceMoney(String userBalanceMoney) {
        this.userBalanceMoney = userBalanceMoney;
    }

    public void setUserGetingMoney(String userGetingMoney) {
        this.userGetingMoney = userGetingMoney;
    }
}
