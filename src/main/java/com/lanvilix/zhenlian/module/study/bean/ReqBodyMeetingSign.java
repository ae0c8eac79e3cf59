package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyMeetingSign {
    public String fullName;
    public int meetingId;
    public int peopleNumber;
    public String phone;
    public int sex;
    public String phoneCode;

    public ReqBodyMeetingSign(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
