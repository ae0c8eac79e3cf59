/*
 * Body listing commodity entries for an orderId, a deliverId and a supplierOrgId.
 * commodityParamList starts as an empty ArrayList, so entries can be added at once without a null
 * check.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.ArrayList;
import java.util.List;

public class ReqBodyRuKuBean {
    public List<CommodityParamListBean> commodityParamList = new ArrayList<>();
    public String deliverId;
    public String orderId;
    public int supplierOrgId;

    public static class CommodityParamListBean {
        public String batchNo;
        public int count;
        public String effectiveTime;
        public String fullName;
        public String generationTime;
        /**
         * Boxed, so it can be left null, unlike the primitive count and prices.
         */
        public Integer isMutual;
        public String medicineId;
        public Long medicineOrgId;
        public double purchasePrice;
        public double retailPrice;
    }
}
