// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: an event delivered by priority.
package com.zhangwuji.im.imcore.event;

public class PriorityEvent {

    public enum Event {
        MSG_RECEIVED_MESSAGE,
        GROUP_DIS_MESSAGE
    }

    public Event event;
    public Object object;
}
