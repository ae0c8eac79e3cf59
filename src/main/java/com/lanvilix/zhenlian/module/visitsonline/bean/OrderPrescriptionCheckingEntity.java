/*
 * Wraps a list of OrderPrescriptionEntity; the getter returns the stored reference itself, and it
 * stays null until setList is called.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

import java.util.List;

public class OrderPrescriptionCheckingEntity {
    private List<OrderPrescriptionEntity> list;

    public List<OrderPrescriptionEntity> getList() {
        return list;
    }

    public void setList(List<OrderPrescriptionEntity> list) {
        this.list = list;
    }
}
