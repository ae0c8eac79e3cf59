/*
 * Holds one member record made of identifiers, counts, balances and totals. It can nest further
 * records of the same type in childrenMemberList, which forms a tree of any depth. It has only
 * fields with plain getters and setters, and nothing is computed or checked.
 */
package com.lanvilix.zhenlian.user.setting.bean;

import java.util.List;

/**
 * Balances and totals are kept as strings, so callers must parse them before doing arithmetic.
 * Counts and ids are ints and read 0 when never set.
 */
public class MemberInfo {

    private String consumeRewardBalance;
    private String createTime;
    private int level1AgentCount;
    private int level2AgentCount;
    /**
     * memberCount is a separate stored value, not derived from childrenMemberList, so the two can
     * disagree.
     */
    private int memberCount;
    private String nikename;
    private String phone;
    private int puid;
    private int rank;
    private String rechargeBalance;
    private String rewardBalance;
    private String totalConsumeRewardMoney;
    private String totalRechargeMoney;
    private String totalRewardMoney;
    private int userId;
    private int userType;
    private String username;

    /**
     * Each child is itself a MemberInfo that may have its own children, so code walking the tree
     * must recurse. The list is null, not empty, until it is set.
     */
    private List<MemberInfo> childrenMemberList;

    /**
     * Returns the stored list itself rather than a copy, so changes made through it alter this
     * record's children.
     */
    public List<MemberInfo> getChildrenMemberList() {
        return childrenMemberList;
    }

    public String getConsumeRewardBalance() {
        return consumeRewardBalance;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getLevel1AgentCount() {
        return level1AgentCount;
    }

    public int getLevel2AgentCount() {
        return level2AgentCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getNikename() {
        return nikename;
    }

    public String getPhone() {
        return phone;
    }

    public int getPuid() {
        return puid;
    }

    public int getRank() {
        return rank;
    }

    public String getRechargeBalance() {
        return rechargeBalance;
    }

    public String getRewardBalance() {
        return rewardBalance;
    }

    public String getTotalConsumeRewardMoney() {
        return totalConsumeRewardMoney;
    }

    public String getTotalRechargeMoney() {
        return totalRechargeMoney;
    }

    public String getTotalRewardMoney() {
        return totalRewardMoney;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Keeps the caller's list reference as it is. Later edits to that list show up here, and
     * passing null clears the children.
     */
    public void setChildrenMemberList(List<MemberInfo> childrenMemberList) {
        this.childrenMemberList = childrenMemberList;
    }

    public void setConsumeRewardBalance(String consumeRewardBalance) {
        this.consumeRewardBalance = consumeRewardBalance;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLevel1AgentCount(int level1AgentCount) {
        this.level1AgentCount = level1AgentCount;
    }

    public void setLevel2AgentCount(int level2AgentCount) {
        this.level2AgentCount = level2AgentCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPuid(int puid) {
        this.puid = puid;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRechargeBalance(String rechargeBalance) {
        this.rechargeBalance = rechargeBalance;
    }

    public void setRewardBalance(String rewardBalance) {
        this.rewardBalance = rewardBalance;
    }

    public void setTotalConsumeRewardMoney(String totalConsumeRewardMoney) {
        this.totalConsumeRewardMoney = totalConsumeRewardMoney;
    }

    public void setTotalRechargeMoney(String totalRechargeMoney) {
        this.totalRechargeMoney = totalRechargeMoney;
    }

    public void setTotalRewardMoney(String totalRewardMoney) {
        this.totalRewardMoney = totalRewardMoney;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Like every setter here, stores the value as given, with no trimming or null check.
     */
    public void setUsername(String username) {
        this.username = username;
    }
}
