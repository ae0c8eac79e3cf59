package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

public class JsonInquiryIssueMessage {
    private int issueId;
    private String age;
    private String content;
    private String displaytext;
    private String name;
    private String sex;

    public JsonInquiryIssueMessage() {
    }

    public int getIssueId() {
        return issueId;
    }

    public void setIssueId(int issueId) {
        this.issueId = issueId;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDisplaytext(String displaytext) {
        this.displaytext = displaytext;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
