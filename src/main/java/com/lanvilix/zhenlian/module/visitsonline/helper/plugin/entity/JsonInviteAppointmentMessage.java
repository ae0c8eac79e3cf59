package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

public class JsonInviteAppointmentMessage {
    private String address;
    private String department;
    private String jobTitle;
    private String name;
    private String content;
    private String displaytext;

    public JsonInviteAppointmentMessage() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDisplaytext(String displaytext) {
        this.displaytext = displaytext;
    }
}
