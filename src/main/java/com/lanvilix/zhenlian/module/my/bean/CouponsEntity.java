/*
 * Holds one coupon template as plain fields plus a local selection flag, with a getter and setter
 * each. It is not Parcelable and has no label method; useSection, validType and receiveMethod are
 * returned as raw ints. Unset numbers are 0, unset strings are null, and isSelect starts false.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class CouponsEntity {
    private String addtime;
    /**
     * A double, so the amount is binary floating point. The same holds for lowestConsumption.
     */
    private double amount;
    private int amountLimit;
    private int assignOrgId;
    private String assignOrgName;
    private int id;
    private double lowestConsumption;
    private String name;
    /**
     * No check here ties overAmount, receiveAmount and amountLimit together; each is set
     * independently.
     */
    private int overAmount;
    private int receiveAmount;
    private int receiveMethod;
    private String updtime;
    /**
     * A raw int with no label mapping in this class. Callers must turn it into display text
     * themselves.
     */
    private int useSection;
    private String userIds;
    private String validEndTime;
    private String validStartTime;
    private int validType;
    /**
     * Held only on the client; nothing here fills it from other fields.
     */
    private boolean isSelect;//是否选中

    public String getAddtime() {
        return addtime;
    }

    public double getAmount() {
        return amount;
    }

    public int getAmountLimit() {
        return amountLimit;
    }

    public int getAssignOrgId() {
        return assignOrgId;
    }

    public String getAssignOrgName() {
        return assignOrgName;
    }

    public int getId() {
        return id;
    }

    public double getLowestConsumption() {
        return lowestConsumption;
    }

    public String getName() {
        return name;
    }

    public int getOverAmount() {
        return overAmount;
    }

    public int getReceiveAmount() {
        return receiveAmount;
    }

    public int getReceiveMethod() {
        return receiveMethod;
    }

    public String getUpdtime() {
        return updtime;
    }

    public int getUseSection() {
        return useSection;
    }

    public String getUserIds() {
        return userIds;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public String getValidStartTime() {
        return validStartTime;
    }

    public int getValidType() {
        return validType;
    }

    /**
     * Under JavaBeans naming, isSelect() and setSelect() describe a property called select, not
     * isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAmountLimit(int amountLimit) {
        this.amountLimit = amountLimit;
    }

    public void setAssignOrgId(int assignOrgId) {
        this.assignOrgId = assignOrgId;
    }

    public void setAssignOrgName(String assignOrgName) {
        this.assignOrgName = assignOrgName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLowestConsumption(double lowestConsumption) {
        this.lowestConsumption = lowestConsumption;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOverAmount(int overAmount) {
        this.overAmount = overAmount;
    }

    public void setReceiveAmount(int receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    public void setReceiveMethod(int receiveMethod) {
        this.receiveMethod = receiveMethod;
    }

    /**
     * Assigns the field directly. The parameter name differs from the field, so no this is needed.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setUpdtime(String updtime) {
        this.updtime = updtime;
    }

    public void setUseSection(int useSection) {
        this.useSection = useSection;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }

    public void setValidStartTime(String validStartTime) {
        this.validStartTime = validStartTime;
    }

    public void setValidType(int validType) {
        this.validType = validType;
    }
}
