package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

public class JsonInquiryEndTipsMessage {
    private String content;

    public String getContent() {
        return content;
    }
}
