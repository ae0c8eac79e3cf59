/*
 * Public-field order request with delivery, payment, postage, receiver and address IDs, a coupon
 * id, and a list of medicine id and count pairs. The primitive ints default to 0, so an unset
 * userCouponId reads as 0.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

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
    // 采购的供应商和药品（FragmentMedicine 提交时填）
    public Long supplierOrgId;
    public List<CommodityParamsListBean> commodityParamsList;

    public static class CommodityParamsListBean {
        public String medicineId;
        public int count;
    }
}
