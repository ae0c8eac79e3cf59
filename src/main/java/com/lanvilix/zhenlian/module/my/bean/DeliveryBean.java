/*
 * Mutable holder of three delivery strings: address, name and phone, each with a getter and
 * setter. Nothing is validated here, so any of them may be null or empty.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class DeliveryBean {
    private String deliveryAddress;
    private String deliveryName;
    private String deliveryPhone;

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getDeliveryPhone() {
        return deliveryPhone;
    }

    public void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }
}
