/*
 * Holds an organisation's id and name plus two 0/1 switches: whether to show the medicine pickup
 * flow and whether to show the account balance. Plain getters and setters give access, with no
 * checks on the values.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ShareOrgConfigInfo {

    private int isMedicinalProcess;  // 是否显示取药流程，1是 0 不是
    private int isShowAccountMoney; // 是否显示账户金额  0 不显示、1显示
    /**
     * A primitive long, so it reads 0 rather than null until set, just as both int switches read
     * 0, meaning hidden.
     */
    private long orgId;
    private String orgName;

    public int getIsMedicinalProcess() {
        return isMedicinalProcess;
    }

    public int getIsShowAccountMoney() {
        return isShowAccountMoney;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setIsMedicinalProcess(int isMedicinalProcess) {
        this.isMedicinalProcess = isMedicinalProcess;
    }

    public void setIsShowAccountMoney(int isShowAccountMoney) {
        this.isShowAccountMoney = isShowAccountMoney;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
