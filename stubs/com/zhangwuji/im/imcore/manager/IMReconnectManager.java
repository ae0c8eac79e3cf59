// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: reconnecting; there is no server to reconnect to.
package com.zhangwuji.im.imcore.manager;

public class IMReconnectManager {
}
