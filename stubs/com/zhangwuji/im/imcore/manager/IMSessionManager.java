// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: sessions; none are known.
package com.zhangwuji.im.imcore.manager;

import com.zhangwuji.im.DB.entity.PeerEntity;

public class IMSessionManager {

    public PeerEntity findPeerEntity(String sessionKey) {
        return null;
    }
}
