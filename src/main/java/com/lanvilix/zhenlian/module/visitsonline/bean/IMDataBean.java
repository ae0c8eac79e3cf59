package com.lanvilix.zhenlian.module.visitsonline.bean;

public class IMDataBean {
    private String imToken;
    private String imUserId;
    private String keShi;
    private String orgName;

    public String getImToken() {
        return imToken;
    }

    public String getImUserId() {
        return imUserId;
    }

    public String getKeShi() {
        return keShi;
    }

    public String getOrgName() {
        return orgName;
    }
}
