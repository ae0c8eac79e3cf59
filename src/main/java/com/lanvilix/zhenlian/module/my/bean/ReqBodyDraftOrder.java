package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyDraftOrder {
    public int limit;
    public int orgId;

    public ReqBodyDraftOrder(int limit, int orgId) {
        this.limit = limit;
        this.orgId = orgId;
    }
}
