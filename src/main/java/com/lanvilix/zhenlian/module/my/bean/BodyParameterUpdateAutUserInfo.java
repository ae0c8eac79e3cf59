/*
 * Mutable request body for a user's identity and bank details. Callers set the public fields
 * directly. orgId is a boxed Long, so it can stay null, while type defaults to 0.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class BodyParameterUpdateAutUserInfo {
    public String accountBank;
    public String bankAccountName;
    public String bankAccountNo;
    public String bankAddressCode;
    public String bankId;
    public String bankName;
    public String bankNo;
    public String idBackUrl;
    public String idCardValidTime;
    public String idFrontUrl;
    public String idNo;
    public Long orgId;
    public String phone;
    public String realName;
    public int type;
}
