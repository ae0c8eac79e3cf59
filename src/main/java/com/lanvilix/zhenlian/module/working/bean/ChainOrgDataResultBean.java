/*
 * Read-only pair of an organisation name and one double value.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ChainOrgDataResultBean {
    private double data;
    private String org_name;

    public double getData() {
        return data;
    }

    public String getOrg_name() {
        return org_name;
    }
}
