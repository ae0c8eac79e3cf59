// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: sending and history; nothing is sent and no history is kept.
package com.zhangwuji.im.imcore.manager;

import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.PeerEntity;
import com.zhangwuji.im.imcore.entity.ImageMessage;
import com.zhangwuji.im.imcore.entity.SystemMessage;
import com.zhangwuji.im.imcore.entity.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class IMMessageManager {

    public void sendText(TextMessage message) {
    }

    public void sendImages(List<ImageMessage> messages) {
    }

    public void sendSystemNoticeMessage(SystemMessage message) {
    }

    public List<Message> loadHistoryMsg(int pullTimes, String sessionKey, PeerEntity peer) {
        return new ArrayList<>();
    }

    /** Older messages before topMessage, one page per pull; none here. */
    public List<Message> loadHistoryMsg(Message topMessage, int pullTimes) {
        return new ArrayList<>();
    }
}
