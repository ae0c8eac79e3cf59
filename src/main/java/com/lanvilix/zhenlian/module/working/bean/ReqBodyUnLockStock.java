/*
 * Body carrying only an orderId, public and null until assigned.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyUnLockStock {
    public String orderId;
}
