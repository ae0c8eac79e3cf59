/*
 * Wraps one boxed orgId, which can be passed in and kept as null.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyDomainentity {
    public Long orgId;

    public ReqBodyDomainentity(Long orgId) {
        this.orgId = orgId;
    }
}
