/*
 * Chat message for the inquiry issue tag, carrying the issue id and the patient's name, age and
 * sex. Age and sex are kept as strings, so no parsing or range check happens here. issueId
 * defaults to 0 until setIssueId is called.
 */
package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

import com.zhangwuji.im.imcore.entity.IMessage;
import com.zhangwuji.im.imcore.entity.MessageTag;

@MessageTag("cloudtalk:inquiry_issue")
public class JsonInquiryIssueMessage extends IMessage {
    private int issueId;
    private String age;
    private String name;
    private String sex;

    public int getIssueId() {
        return issueId;
    }

    public void setIssueId(int issueId) {
        this.issueId = issueId;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
