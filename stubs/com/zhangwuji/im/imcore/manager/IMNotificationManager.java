// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: message notifications; none are shown.
package com.zhangwuji.im.imcore.manager;

public class IMNotificationManager {

    public void cancelSessionNotifications(String sessionKey) {
    }
}
