/*
 * Body with orderId, patientId and id; the constructor sets only id.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyPrecriptionOrderDetail {
    public String orderId;
    public String patientId;
    public String id;

    public ReqBodyPrecriptionOrderDetail(String id) {
        this.id = id;
    }
}
