package com.lanvilix.zhenlian.module.study.bean;

public class ReplyListBean {
    private String content;
    private String fromUname;
    private String toUname;

    public String getContent() {
        return content;
    }

    public String getFromUname() {
        return fromUname;
    }

    public String getToUname() {
        return toUname;
    }
}
