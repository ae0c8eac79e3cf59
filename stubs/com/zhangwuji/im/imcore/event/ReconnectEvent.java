// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: the state of reconnecting.
package com.zhangwuji.im.imcore.event;

public enum ReconnectEvent {
    DISABLE
}
