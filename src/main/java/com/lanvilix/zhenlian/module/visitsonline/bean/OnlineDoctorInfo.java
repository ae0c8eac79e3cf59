package com.lanvilix.zhenlian.module.visitsonline.bean;

public class OnlineDoctorInfo {
    private String jobTitle;
    private String keShi;
    private String orgName;
    private String userName;

    public String getJobTitle() {
        return jobTitle;
    }

    public String getKeShi() {
        return keShi;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getUserName() {
        return userName;
    }
}
