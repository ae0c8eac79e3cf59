// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: the IM server's address.
package com.zhangwuji.im.server.network;

public class BaseAction {

    public static String RootDOMAIN = "";
}
