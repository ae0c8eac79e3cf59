/*
 * Chat message type bound by @MessageTag to the course services tag, carrying an order's number,
 * count, money amount, time and patient id. Its fields are only read and written through the plain
 * getters and setters. money is a double and patientId a String, and neither is validated.
 */
package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

import com.zhangwuji.im.imcore.entity.IMessage;
import com.zhangwuji.im.imcore.entity.MessageTag;

@MessageTag("cloudtalk:course_services")
public class JsonCourseServicesMessage extends IMessage {
    private int count;
    private double money;
    private String orderNo;
    private int time;
    private String patientId;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
