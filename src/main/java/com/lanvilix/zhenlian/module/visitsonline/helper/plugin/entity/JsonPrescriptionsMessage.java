package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

public class JsonPrescriptionsMessage {
    private String patientId;
    private String prescriptionsId;
    private String content;
    private String displaytext;
    private String name;
    private Long sharedOrgId;

    public JsonPrescriptionsMessage() {
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPrescriptionsId() {
        return prescriptionsId;
    }

    public void setPrescriptionsId(String prescriptionsId) {
        this.prescriptionsId = prescriptionsId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDisplaytext(String displaytext) {
        this.displaytext = displaytext;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSharedOrgId(Long sharedOrgId) {
        this.sharedOrgId = sharedOrgId;
    }
}
