// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: the body of a custom message, sent as JSON.
package com.zhangwuji.im.imcore.entity;

import java.io.Serializable;

public class IMessage implements Serializable {

    private String content;
    private String displaytext;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The kind named by the content class's @MessageTag, sent in the JSON as objectName. */
    public String getObjectName() {
        MessageTag tag = getClass().getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    public String getDisplaytext() {
        return displaytext;
    }

    public void setDisplaytext(String displaytext) {
        this.displaytext = displaytext;
    }
}
