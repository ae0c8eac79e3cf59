/*
 * Public-field payment body with counts, money amounts, region ids and type codes. Only
 * userCouponId is boxed, so it alone can stay null; every other number defaults to 0.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyPayQC {
    public int commodityCount;
    public double derateMoney;
    public int expressType;
    public String orderBak;
    public String orderId;
    public int orderType;
    public int payType;
    public int paymentMchformType;
    public double postage;
    public int receiveCityId;
    public int receiveCountyId;
    public int receiveProvinceId;
    public int suppilerOrgId;
    public double totalMoney;
    public Integer userCouponId;
}
