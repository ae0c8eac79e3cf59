/*
 * Request body for a stock history list over a start and end time, built either from a supplier
 * and id or from a full name.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyStockHistoryList {
    public String id;
    public String startTime;
    public String endTime;
    public Integer timeType;
    public Integer supplierOrgId;

    public String searchStatus;
    public String fullName;


    public ReqBodyStockHistoryList(Integer supplierOrgId,String id,String startTime,String endTime) {
        this.supplierOrgId=supplierOrgId;
        this.id=id;
        this.startTime=startTime;
        this.endTime=endTime;
        // Only this constructor sets timeType, so the name-based one leaves timeType and
        // supplierOrgId null.
        this.timeType=2;
    }
    public ReqBodyStockHistoryList(String fullName,String startTime,String endTime) {
        this.fullName=fullName;
        this.startTime=startTime;
        this.endTime=endTime;
    }
}
