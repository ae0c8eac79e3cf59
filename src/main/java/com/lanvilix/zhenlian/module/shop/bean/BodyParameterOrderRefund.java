/*
 * Public-field refund record: order number, reason text and images, status and type ints, two
 * double amounts, and per-line entries pairing an order detail id with a refund count.
 */
package com.lanvilix.zhenlian.module.shop.bean;

import java.util.ArrayList;
import java.util.List;

public class BodyParameterOrderRefund {
    public String orderNo;
    public String reasonImages;
    public String reasonName;
    public String reasonRemark;
    public int receiveStatus;
    public double refundActualMoney;
    public double refundAmount;
    public int refundType;
    /**
     * Starts as an empty list rather than null, so callers can add detail entries directly.
     */
    public List<TrefundDetailsBean> trefundDetails = new ArrayList<>();

    public static class TrefundDetailsBean {
        public int orderDetailId;
        public int refundCount;
    }
}
