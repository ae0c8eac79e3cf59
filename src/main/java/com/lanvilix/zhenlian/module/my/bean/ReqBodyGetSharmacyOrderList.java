/*
 * Public-field query request. createUserId is a boxed Integer that can be null, while the two
 * clinic ids are primitive longs that default to 0.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyGetSharmacyOrderList {
    public String approveStatus;
    public Integer createUserId;
    public String endCreateTime;
    public String id;
    public String orderId;
    public long purchaseClinicId;
    public long sharedClinicId;
    public String startCreateTime;
    public String status;
}
