/*
 * Mutable holder for a push registration record: registerId, userId, oemAppid, systemType, device,
 * num and deviceModel. The object is built empty and then filled through setters. No field is
 * checked or derived from another, so any field left unset stays null for Strings and 0 for
 * numbers.
 */
package com.lanvilix.zhenlian.user.setting.bean;

public class PushInfo {
    private String registerId;
    /**
     * This userId is a long, while UserTokenBean keeps userId as a String. Moving the value
     * between the two types needs an explicit conversion.
     */
    private long userId;
    private int oemAppid;
    private int systemType;
    private String device;
    private int num;
    private String deviceModel;

    /**
     * Leaves every field at its default until the setters run.
     */
    public PushInfo() {
    }

    public String getDevice() {
        return device;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public int getNum() {
        return num;
    }

    public int getOemAppid() {
        return oemAppid;
    }

    public String getRegisterId() {
        return registerId;
    }

    public int getSystemType() {
        return systemType;
    }

    public long getUserId() {
        return userId;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOemAppid(int oemAppid) {
        this.oemAppid = oemAppid;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }


}
