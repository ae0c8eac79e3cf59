package com.lanvilix.zhenlian.module.study.bean;

public class MeetintOrderPayBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
