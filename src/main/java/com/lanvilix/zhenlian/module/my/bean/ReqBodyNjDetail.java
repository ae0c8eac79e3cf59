/*
 * Request body built from a string recordId and an int userId, both set by the constructor.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyNjDetail {
    public String recordId;
    public int userId;

    public ReqBodyNjDetail(String recordId, int userId) {
        this.recordId = recordId;
        this.userId = userId;
    }
}
