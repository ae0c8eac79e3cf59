/*
 * Holds one record as flat fields: ids for the record, the creator, the organisation and the
 * patient user, plus a family name, an organisation name, a mobile number, a creation time, a
 * clinical description, expert advice, an exception record and a userbind value. Fields are only
 * stored and returned, with no parsing or checks.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class NjListPlatformBean {

    private String clinical_desc;
    /**
     * createTime is kept as text, and this class does no date parsing.
     */
    private String createTime;
    private int createUserId;
    private String exceptionRecord;
    private String expert_advice;
    private String family_name;
    /**
     * int ids read as 0 when never set, so 0 cannot be told apart from a missing id.
     */
    private int id;
    /**
     * mobile is a String, so leading zeros and formatting are kept unchanged.
     */
    private String mobile;
    private int orgId;
    private String orgName;
    private int patientUserId;
    /**
     * record_id is a String here while id is an int. NJListBean.DataBean also holds record_id as a
     * String, so matching the two needs equals, since == compares references.
     */
    private String record_id;
    private String userbind;

    public String getClinical_desc() {
        return clinical_desc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public String getExceptionRecord() {
        return exceptionRecord;
    }

    public String getExpert_advice() {
        return expert_advice;
    }

    public String getFamily_name() {
        return family_name;
    }

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getPatientUserId() {
        return patientUserId;
    }

    public String getRecord_id() {
        return record_id;
    }

    public String getUserbind() {
        return userbind;
    }

    public void setClinical_desc(String clinical_desc) {
        this.clinical_desc = clinical_desc;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setExceptionRecord(String exceptionRecord) {
        this.exceptionRecord = exceptionRecord;
    }

    public void setExpert_advice(String expert_advice) {
        this.expert_advice = expert_advice;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPatientUserId(int patientUserId) {
        this.patientUserId = patientUserId;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public void setUserbind(String userbind) {
        this.userbind = userbind;
    }
}
