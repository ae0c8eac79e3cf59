// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: a stored chat message.
package com.zhangwuji.im.DB.entity;

import java.io.Serializable;

public class Message implements Serializable {

    protected Long id;
    protected int msgId;
    protected int fromId;
    protected int toId;
    protected String sessionKey;
    protected String content;
    protected int msgType;
    protected int displayType;
    protected int status;
    protected int created;
    protected int updated;
    protected int sessionType;

    public Long getId() {
        return id;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public void setUpdated(int updated) {
        this.updated = updated;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    /** The key of the session: peer type and the other side's id, e.g. "1_1001". */
    public void buildSessionKey(boolean isSend) {
        sessionKey = sessionType + "_" + (isSend ? toId : fromId);
    }
}
