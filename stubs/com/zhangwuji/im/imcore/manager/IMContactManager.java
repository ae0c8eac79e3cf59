// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: contacts; only the logged-in user is known.
package com.zhangwuji.im.imcore.manager;

import com.zhangwuji.im.DB.entity.User;

public class IMContactManager {

    public User findContact(int peerId) {
        User self = IMLoginManager.instance().getLoginInfo();
        return self != null && self.getPeerId() == peerId ? self : null;
    }

    public User findContact(int peerId, int peerType) {
        return findContact(peerId);
    }
}
