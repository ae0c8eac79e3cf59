/*
 * Query request whose constructor sets every field except orgId, which stays null until assigned
 * directly. isConsultation is a boxed Integer and may be null. status is a primitive int that the
 * constructor always sets.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class ReqBodyHistoryPrescriptionVo {
    public Integer isConsultation;
    public List<String> medicineTypeList;
    public Long orgId;
    public int status;
    public String createUserId;
    public String searchKeyword;
    public String startTime;
    public String endTime;

    public ReqBodyHistoryPrescriptionVo(String createUserId, Integer isConsultation, String searchKeyword, String startTime, String endTime, List<String> medicineTypeList, int status) {
        this.createUserId = createUserId;
        this.isConsultation = isConsultation;
        this.searchKeyword = searchKeyword;
        this.startTime = startTime;
        this.endTime = endTime;
        this.medicineTypeList = medicineTypeList;
        this.status = status;
    }
}
