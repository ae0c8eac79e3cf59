/*
 * Holds one system parameter record. Only paramValue can be read and only paramId can be written
 * through this class. The other fields have no accessors here.
 */
package com.lanvilix.zhenlian.user.setting.bean;

public class SysParamObj {

    private int paramId;
    private String paramKey;
    private String paramValue;
    private String paramDes;
    private int paramType;
    private String createTime;
    private String modifyTime;

    public String getParamValue() {
        return paramValue;
    }

    public void setParamId(int paramId) {
        this.paramId = paramId;
    }
}
