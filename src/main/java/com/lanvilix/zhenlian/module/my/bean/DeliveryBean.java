package com.lanvilix.zhenlian.module.my.bean;

public class DeliveryBean {
    private String deliveryAddress;
    private String deliveryName;
    private String deliveryPhone;

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public String getDeliveryPhone() {
        return deliveryPhone;
    }
}
