package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyBuyList {
    public int expressType;
    public String orderBak;
    public int payment;
    public double postage;
    public int receiveCityId;
    public int receiveCountyId;
    public int receiveProvinceId;
    public String receiver;
    public String receiverAddress;
    public String receiverPhone;
    public int userCouponId;
}
