/*
 * Immutable holder of a title, a name and prescription text. The constructor takes title first,
 * then name, then prescription, which differs from the field order.
 */
package com.lanvilix.zhenlian.module.patients.bean;

public class TitlePrescriptionBean {
    private String name;
    private String prescription;
    private String title;

    public TitlePrescriptionBean(String title, String name, String prescription) {
        this.title = title;
        this.name = name;
        this.prescription = prescription;
    }

    public String getName() {
        return name;
    }

    public String getPrescription() {
        return prescription;
    }

    public String getTitle() {
        return title;
    }
}
