/*
 * Body whose only field, prescriptionId, is set once by its constructor.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyDeliverGoodsDetail {
    public String prescriptionId;

    public ReqBodyDeliverGoodsDetail(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }
}
