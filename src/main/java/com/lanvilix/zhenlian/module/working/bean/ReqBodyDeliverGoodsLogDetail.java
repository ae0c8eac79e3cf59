/*
 * Body with orderId, orderStatus and id; one constructor sets id, the other leaves all three null.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyDeliverGoodsLogDetail {
    public String orderId;
    public String orderStatus;
    public String id;

    public ReqBodyDeliverGoodsLogDetail(String id) {
        this.id = id;
    }

    public ReqBodyDeliverGoodsLogDetail() {
    }
}
