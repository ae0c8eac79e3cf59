/*
 * Request body with public fields and no constructor. The boxed Integer and Long fields stay null
 * when unset, while the int fields default to 0.
 */
package com.lanvilix.zhenlian.module.patients.bean;

public class BodyParameterPrefectInfo {
    public int approvalStatus;
    public String businessPath;
    public Integer cityId;
    public String clinicOrgTypeName;
    public Integer countyId;
    public String facadePath;
    public String holdBusinessPath;
    public Long id;
    public String idCardPath;
    public int isFirst;
    public String orgAddress;
    public String orgName;
    public int orgType;
    public String phone;
    public Integer provinceId;
    public String subject;
    public String waitingAreaPath;
}
