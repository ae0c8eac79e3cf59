// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: the unread count of a session.
package com.zhangwuji.im.imcore.entity;

public class UnreadEntity {

    private int unReadCnt;

    public int getUnReadCnt() {
        return unReadCnt;
    }
}
