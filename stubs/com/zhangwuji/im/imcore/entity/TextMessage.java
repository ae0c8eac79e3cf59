// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: a text message.
package com.zhangwuji.im.imcore.entity;

import com.alibaba.fastjson.JSON;
import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.PeerEntity;
import com.zhangwuji.im.DB.entity.User;

public class TextMessage extends Message {

    /** A message from the user to the peer whose content is the body as JSON. */
    public static TextMessage buildIMessageFosend(IMessage body, User fromUser, PeerEntity peer) {
        TextMessage message = new TextMessage();
        int now = (int) (System.currentTimeMillis() / 1000);
        message.setFromId(fromUser.getPeerId());
        message.setToId(peer.getPeerId());
        message.setSessionType(peer.getType());
        message.setCreated(now);
        message.setUpdated(now);
        message.setContent(JSON.toJSONString(body));
        message.buildSessionKey(true);
        return message;
    }
}
