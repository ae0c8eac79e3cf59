// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: the state of the login.
package com.zhangwuji.im.imcore.event;

public enum LoginEvent {
    LOGIN_OK,
    LOGIN_AUTH_FAILED,
    LOGIN_INNER_FAILED,
    LOCAL_LOGIN_SUCCESS,
    LOCAL_LOGIN_MSG_SERVICE
}
