/*
 * Public-field request body with bank details; the primitive orgId and userid default to 0.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyBindWechat {
    public String bankAddress;
    public String bankCard;
    public String bankName;
    public long orgId;
    public long userid;
}
