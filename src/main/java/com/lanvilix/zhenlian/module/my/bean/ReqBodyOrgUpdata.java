/*
 * Packs an id with orgType preset to 1, while pharmacy and verificationType stay null until
 * assigned.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyOrgUpdata {

    public long id;
    public int orgType = 1;
    public Integer pharmacy;
    public String verificationType;

    public ReqBodyOrgUpdata(long id) {
        this.id = id;
    }
}
