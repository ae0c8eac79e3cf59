/*
 * Holds the result of creating a temporary clinic through plain getters and setters: its ids,
 * status and type codes, creation time, and the temporary login name and password.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 创建临时诊所的返回值
 */
public class ClinicTempResultBean {

    /**
     * createTime stays a string, and nothing here parses it.
     */
    private String createTime;
    private int id;
    private int orgId;
    private int porgId;
    private int removeBindApply;
    /**
     * The int codes status, type and removeBindApply default to 0 when unset, and nothing here
     * checks their range.
     */
    private int status;
    private String tempUserName;
    /**
     * The temporary password is held as a plain String in memory and returned as is by its getter.
     */
    private String tempUserPassword;
    private int type;

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getOrgId() {
        return orgId;
    }

    public int getPorgId() {
        return porgId;
    }

    public int getRemoveBindApply() {
        return removeBindApply;
    }

    public int getStatus() {
        return status;
    }

    public String getTempUserName() {
        return tempUserName;
    }

    public String getTempUserPassword() {
        return tempUserPassword;
    }

    public int getType() {
        return type;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setPorgId(int porgId) {
        this.porgId = porgId;
    }

    public void setRemoveBindApply(int removeBindApply) {
        this.removeBindApply = removeBindApply;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTempUserName(String tempUserName) {
        this.tempUserName = tempUserName;
    }

    public void setTempUserPassword(String tempUserPassword) {
        this.tempUserPassword = tempUserPassword;
    }

    public void setType(int type) {
        this.type = type;
    }
}
