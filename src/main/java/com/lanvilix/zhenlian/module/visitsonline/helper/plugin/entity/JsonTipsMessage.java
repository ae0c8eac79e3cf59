package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

public class JsonTipsMessage {
    private String content;

    public JsonTipsMessage() {
    }

    public String getContent() {
        return content;
    }
}
