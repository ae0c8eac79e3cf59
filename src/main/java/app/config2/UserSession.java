/*
 * Keeps the signed-in user's session values in one process-wide instance: token, account, unread
 * count, name, avatar URL and a detail bean. The nested holder creates that instance when it is
 * first referenced, and getInstance delegates to it, so every caller shares the same fields.
 * String fields start as empty strings rather than null, while userData stays null until it is
 * set. The setters store whatever they are given, with no checks and no synchronisation.
 */
package app.config2;

import com.lanvilix.zhenlian.module.valrenia.bean.UserDataBean;

/**
 * 用户会话管理类
 */
public class UserSession {
    // 用户token
    private String token = "";
    // 用户账号
    private String account = "";
    // 未读消息数量
    private int unreadCount = 0;

    // 姓名
    private String name = "";
    // 用户头像地址
    private String avatarUrl = "";
    // 用户详细信息
    private UserDataBean userData;

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private UserSession() {}

    // 单例实现
    public static class InstanceHolder {
        /**
         * The JVM runs class initialisation once, so this instance is built lazily on first use
         * without explicit locking.
         */
        private static UserSession instance = new UserSession();

        private InstanceHolder() {}

        public static UserSession getInstance() {
            return instance;
        }
    }

    // 获取单例实例
    public static UserSession getInstance() {
        // Goes through the holder, so calling this is what first triggers creation of the
        // instance.
        return InstanceHolder.getInstance();
    }

    // Getter和Setter方法
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public UserDataBean getUserData() {
        return userData;
    }

    public void setUserData(UserDataBean userData) {
        this.userData = userData;
    }
}
