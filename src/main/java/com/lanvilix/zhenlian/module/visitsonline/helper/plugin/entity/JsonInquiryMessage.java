package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

public class JsonInquiryMessage {
    private String ageStr;
    private int inquiryId;
    private String name;
    private String sex;

    public String getAgeStr() {
        return ageStr;
    }

    public int getInquiryId() {
        return inquiryId;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }
}
