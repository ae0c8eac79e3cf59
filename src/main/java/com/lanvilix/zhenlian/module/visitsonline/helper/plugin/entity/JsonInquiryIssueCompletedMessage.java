/*
 * Chat message for the issue-completed tag with an issue id, an online patient id and display
 * text. It has only getters, so its values are set from outside this class or stay zero or null.
 */
package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

import com.zhangwuji.im.imcore.entity.IMessage;
import com.zhangwuji.im.imcore.entity.MessageTag;

@MessageTag("cloudtalk:inquiry_issue_completed")
public class JsonInquiryIssueCompletedMessage extends IMessage {
    private int issueId;
    private long onlinePatientId;
    private String showMessage;

    public int getIssueId() {
        return issueId;
    }

    public long getOnlinePatientId() {
        return onlinePatientId;
    }

    public String getShowMessage() {
        return showMessage;
    }
}
