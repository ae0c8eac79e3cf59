package com.lanvilix.zhenlian.module.visitsonline.bean;

public class ExaminerEntity {
    private int authType;
    private String signImg;

    public int getAuthType() {
        return authType;
    }

    public String getSignImg() {
        return signImg;
    }
}
