// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: session key helpers.
package com.zhangwuji.im.protobuf.helper;

public class EntityChangeEngine {

    /** Splits "type_peerId" into {type, peerId}. */
    public static String[] spiltSessionKey(String sessionKey) {
        return sessionKey.split("_", 2);
    }
}
