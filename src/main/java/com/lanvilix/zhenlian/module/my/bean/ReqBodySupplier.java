package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodySupplier {
    public int orgType;
    public int orgId;

    public ReqBodySupplier(int orgId) {
        this.orgId = orgId;
    }
}
