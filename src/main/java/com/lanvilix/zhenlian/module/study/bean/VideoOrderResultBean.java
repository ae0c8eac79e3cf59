package com.lanvilix.zhenlian.module.study.bean;

public class VideoOrderResultBean {
    private String orderid;

    public String getOrderid() {
        return orderid;
    }
}
