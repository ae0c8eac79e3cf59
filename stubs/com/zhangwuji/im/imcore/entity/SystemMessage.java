// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: a system notice to one user.
package com.zhangwuji.im.imcore.entity;

import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.User;

public class SystemMessage extends Message {

    public static SystemMessage buildForSend(String content, User fromUser, User toUser) {
        SystemMessage message = new SystemMessage();
        int now = (int) (System.currentTimeMillis() / 1000);
        message.setFromId(fromUser.getPeerId());
        message.setToId(toUser.getPeerId());
        message.setSessionType(toUser.getType());
        message.setCreated(now);
        message.setUpdated(now);
        message.setContent(content);
        message.buildSessionKey(true);
        return message;
    }
}
