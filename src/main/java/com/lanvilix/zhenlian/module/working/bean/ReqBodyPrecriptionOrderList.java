/*
 * Filter body for a list request whose constructor sets only function. Boxed fields stay null when
 * unset, while isRefund and orderStatus are int and default to 0, so they always carry a value.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyPrecriptionOrderList {
    public Integer consultationUserId;
    public String createUserId;
    public String dispensStatus;
    public String endTime;
    public Integer isConsultation;
    public Integer isPay;
    public int isRefund;
    public String keyWord;
    public String medicineType;
    public int orderStatus;
    public String orderType;
    public String payStatus;
    public String payment;
    public String startTime;
    public Integer function;

    public ReqBodyPrecriptionOrderList(Integer function) {
        this.function = function;
    }
}
