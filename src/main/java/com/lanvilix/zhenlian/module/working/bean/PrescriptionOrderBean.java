/*
 * Carries only an int isPay value, read through getIsPay.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class PrescriptionOrderBean {
    private int isPay;

    public int getIsPay() {
        return isPay;
    }
}
