/*
 * Read-only message, order id and patient id strings; nothing here assigns them.
 */
package com.lanvilix.zhenlian.module.patients.bean;

public class OpenPerscriptionResultBean {
    private String msg;
    private String orderId;
    private String patientId;

    public String getMsg() {
        return msg;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPatientId() {
        return patientId;
    }
}
