// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: keeps who logged in; no server is reached.
package com.zhangwuji.im.imcore.manager;

import com.zhangwuji.im.DB.entity.User;

public class IMLoginManager {

    private static final IMLoginManager INSTANCE = new IMLoginManager();

    private User loginInfo;

    public static IMLoginManager instance() {
        return INSTANCE;
    }

    public synchronized void login(String appId, int loginId, String userId, String token) {
        User user = new User();
        user.setPeerId(loginId);
        user.setMainName(userId);
        loginInfo = user;
    }

    public void relogin() {
    }

    public synchronized void logOut() {
        loginInfo = null;
    }

    public boolean isKickout() {
        return false;
    }

    public synchronized User getLoginInfo() {
        return loginInfo;
    }

    public synchronized int getLoginId() {
        return loginInfo == null ? 0 : loginInfo.getPeerId();
    }
}
