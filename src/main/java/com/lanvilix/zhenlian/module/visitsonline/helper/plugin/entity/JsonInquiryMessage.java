/*
 * Chat message for the inquiry tag with an inquiry id and the patient's name, sex and age text.
 * Only getters exist, so nothing in this class assigns the values.
 */
package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

import com.zhangwuji.im.imcore.entity.IMessage;
import com.zhangwuji.im.imcore.entity.MessageTag;

@MessageTag("cloudtalk:inquiry")
public class JsonInquiryMessage extends IMessage {
    private String ageStr;
    private int inquiryId;
    private String name;
    private String sex;

    public String getAgeStr() {
        return ageStr;
    }

    public int getInquiryId() {
        return inquiryId;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }
}
