/*
 * Groups query filters into one object with public fields: creator id, order source, keywords, a
 * time range and a status.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyHistoryPrescriptionState {

    public String keshi;
    public String createUserId;
    public Integer orderSource;
    public Integer isConsultation;
    public String searchKeyWord;
    public String startTime;
    public String endTime;
    public String keyWord;
    public Integer status;

    public ReqBodyHistoryPrescriptionState() {
    }

    /**
     * Autoboxes orderSource and status, so this constructor never leaves them null, while keshi
     * and isConsultation stay null.
     */
    public ReqBodyHistoryPrescriptionState(String createUserId, int orderSource, String searchKeyWord, String startTime, String endTime, String keyWord, int status) {
        this.createUserId = createUserId;
        this.orderSource = orderSource;
        this.searchKeyWord = searchKeyWord;
        this.startTime = startTime;
        this.endTime = endTime;
        this.keyWord = keyWord;
        this.status = status;
    }
}
