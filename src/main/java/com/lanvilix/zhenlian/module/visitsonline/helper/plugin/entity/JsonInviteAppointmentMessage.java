/*
 * Chat message for the appointment-invite tag that describes where and with whom the appointment
 * is: address, department, job title and name. All four are free strings passed through plain
 * getters and setters with no checks, so each may be null.
 */
package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

import com.zhangwuji.im.imcore.entity.IMessage;
import com.zhangwuji.im.imcore.entity.MessageTag;

@MessageTag("cloudtalk:appointment_invite")
public class JsonInviteAppointmentMessage extends IMessage {
    private String address;
    private String department;
    private String jobTitle;
    private String name;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
