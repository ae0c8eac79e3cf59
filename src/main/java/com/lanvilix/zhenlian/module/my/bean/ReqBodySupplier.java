/*
 * Request body built from orgId. orgType is not set by the constructor and stays 0.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodySupplier {
    public int orgType;
    public Long orgId;

    public ReqBodySupplier(Long orgId) {
        this.orgId = orgId;
    }
}
