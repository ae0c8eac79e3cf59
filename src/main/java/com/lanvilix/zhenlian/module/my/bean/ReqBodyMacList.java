/*
 * Request body holding orgId as a String rather than a number.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyMacList {
    public String orgId;

    public ReqBodyMacList(String orgId) {
        this.orgId = orgId;
    }
}
