package com.lanvilix.zhenlian.module.visitsonline.bean;

public class CourseResultBean {
    private String orderNo;
    private String patientId;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPatientId() {
        return patientId;
    }
}
