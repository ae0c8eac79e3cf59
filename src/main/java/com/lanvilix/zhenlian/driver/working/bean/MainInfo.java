/*
 * Holds account, orderNum and score, all as strings, readable only through getters.
 */
package com.lanvilix.zhenlian.driver.working.bean;

public class MainInfo {
    private String account;
    private String orderNum;
    private String score;

    public String getAccount() {
        return account;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getScore() {
        return score;
    }
}
