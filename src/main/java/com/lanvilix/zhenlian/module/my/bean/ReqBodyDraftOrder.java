/*
 * Request body built from a limit and an orgId. orgId is a Long and may be null.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyDraftOrder {
    public int limit;
    public Long orgId;

    public ReqBodyDraftOrder(int limit, Long orgId) {
        this.limit = limit;
        this.orgId = orgId;
    }
}
