/*
 * Holds one city record as nine strings with plain getters and setters, and does no parsing or
 * checking of any value.
 */
package com.lanvilix.zhenlian.driver.bean;

/**
 * There is no declared constructor, so the implicit no-argument one creates an instance with every
 * field null until its setter is called. Unlike CarInfo it does not implement Parcelable, so it
 * cannot be put into an Intent extra or Bundle as a parcelable.
 */
public class CityInfo {
    private String city;
    private String cityCode;
    private String cityId;
    private String createTime;
    /**
     * The agent counts are stored as strings, so a caller that needs a number must parse them and
     * handle null or non-numeric text itself.
     */
    private String level1AgentCount;
    private String level2AgentCount;
    private String modifyTime;
    private String rule1Id;
    private String rule2Id;

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLevel1AgentCount() {
        return level1AgentCount;
    }

    public String getLevel2AgentCount() {
        return level2AgentCount;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getRule1Id() {
        return rule1Id;
    }

    public String getRule2Id() {
        return rule2Id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLevel1AgentCount(String level1AgentCount) {
        this.level1AgentCount = level1AgentCount;
    }

    public void setLevel2AgentCount(String level2AgentCount) {
        this.level2AgentCount = level2AgentCount;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setRule1Id(String rule1Id) {
        this.rule1Id = rule1Id;
    }

    public void setRule2Id(String rule2Id) {
        this.rule2Id = rule2Id;
    }
}
