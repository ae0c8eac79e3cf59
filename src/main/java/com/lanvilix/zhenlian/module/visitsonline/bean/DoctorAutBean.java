package com.lanvilix.zhenlian.module.visitsonline.bean;

public class DoctorAutBean {
    private int auditStatus;

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
