/*
 * Pairs a porderId with RefundDetailListBean rows, each giving a commodity id, count, cost type,
 * batch, warehousing number and date strings. The list starts null until assigned.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class ReqBodyRefundDetail {
    public String porderId;
    public List<ReqBodyRefundDetail.RefundDetailListBean> refundDetailList;

    public static class RefundDetailListBean {
        public String batchNo;
        public int commodityCount;
        public String commodityId;
        public int costType;
        public String effectiveTime;
        public String generationTime;
        public String medicineType;
        public String porderDetailId;
        public String warehousingNo;
    }
}
