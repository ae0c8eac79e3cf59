package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyVideoComment2 {
    public String userId;

    public ReqBodyVideoComment2(String userId) {
        this.userId = userId;
    }
}
