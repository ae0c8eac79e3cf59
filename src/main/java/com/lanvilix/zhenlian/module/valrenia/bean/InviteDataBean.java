/*
 * Holds invitation statistics: two int counts and a double amount, read and written through plain
 * accessors. Each value is 0 or 0.0 until it is set.
 */
package com.lanvilix.zhenlian.module.valrenia.bean;

/**
 * 邀请数据类
 */

public class InviteDataBean {
    private int inviteCount; //邀请人数
    private int successCount; //成功注册数
    private double money; //收益金额

    public int getInviteCount() {
        return inviteCount;
    }

    public double getMoney() {
        return money;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }
}
