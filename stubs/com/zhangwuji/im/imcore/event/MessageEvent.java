// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: an event about a message.
package com.zhangwuji.im.imcore.event;

import com.zhangwuji.im.DB.entity.Message;

public class MessageEvent {

    public enum Event {
        SENDPUSHLIST,
        PLUGINCOMPLETE,
        IMAGE_UPLOAD_SUCCESS,
        IMAGE_UPLOAD_FAILD,
        HANDLER_IMAGE_UPLOAD_SUCCESS,
        HANDLER_IMAGE_UPLOAD_FAILD,
        ACK_SEND_MESSAGE_OK,
        ACK_SEND_MESSAGE_FAILURE,
        ACK_SEND_MESSAGE_TIME_OUT,
        HISTORY_MSG_OBTAIN
    }

    private Event event;
    private Message messageEntity;

    public MessageEvent() {
    }

    public MessageEvent(Event event, Message messageEntity) {
        this.event = event;
        this.messageEntity = messageEntity;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public Message getMessageEntity() {
        return messageEntity;
    }

    public void setMessageEntity(Message messageEntity) {
        this.messageEntity = messageEntity;
    }
}
