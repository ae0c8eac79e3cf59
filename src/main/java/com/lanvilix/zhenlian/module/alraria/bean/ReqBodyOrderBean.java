/*
 * Collects order request fields. orders starts as an empty ArrayList, so callers can add details
 * without a null check. carId, invoiceId, orderType and aptitude stay null, and platformCouponId
 * stays 0, until they are set.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.ArrayList;
import java.util.List;

public class ReqBodyOrderBean {
    public AlraRiaOrderResultBean.AptitudeBean aptitude;
    public List<Integer> carId;
    public Integer invoiceId;
    public String orderType;
    public List<ReqBodyOrdersDetailBean> orders = new ArrayList<>();
    public int platformCouponId;
}
