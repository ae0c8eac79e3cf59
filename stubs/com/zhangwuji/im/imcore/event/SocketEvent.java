// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: the state of the message server connection.
package com.zhangwuji.im.imcore.event;

public enum SocketEvent {
    REQ_MSG_SERVER_ADDRS_FAILED,
    CONNECT_MSG_SERVER_FAILED,
    MSG_SERVER_DISCONNECTED
}
