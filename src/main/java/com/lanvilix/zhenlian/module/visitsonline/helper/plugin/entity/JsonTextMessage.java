package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

public class JsonTextMessage {
    private String content;
    private String displaytext;

    public JsonTextMessage() {
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDisplaytext(String displaytext) {
        this.displaytext = displaytext;
    }
}
