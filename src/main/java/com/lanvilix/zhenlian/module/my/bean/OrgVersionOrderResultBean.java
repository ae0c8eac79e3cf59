package com.lanvilix.zhenlian.module.my.bean;

public class OrgVersionOrderResultBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
