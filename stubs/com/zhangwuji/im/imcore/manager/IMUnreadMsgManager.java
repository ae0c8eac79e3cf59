// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: unread messages; nothing arrives, so nothing is unread.
package com.zhangwuji.im.imcore.manager;

import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.imcore.entity.UnreadEntity;

public class IMUnreadMsgManager {

    public void ackReadMsg(Message message) {
    }

    public UnreadEntity findUnread(String sessionKey) {
        return null;
    }

    public void readUnreadSession(String sessionKey) {
    }
}
