/*
 * Public-field supplier body; its Integer region ids stay null until assigned, rather than 0.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyAddSupplierBean {
    public Integer cityId;
    public Integer countyId;
    public String orgAddress;
    public String orgName;
    public String phone;
    public Integer provinceId;
    public String remark;
    public String userName;
}
