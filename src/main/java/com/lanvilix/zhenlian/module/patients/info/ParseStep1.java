/*
 * Carries the patient id as a string, readable and settable, null until set.
 */
package com.lanvilix.zhenlian.module.patients.info;

public class ParseStep1 {
    private String patientId;

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
