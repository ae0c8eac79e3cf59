package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyDomainentity {
    public int orgId;

    public ReqBodyDomainentity(int orgId) {
        this.orgId = orgId;
    }
}
