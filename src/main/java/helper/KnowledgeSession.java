/*
 * Keeps one shared copy of the signed-in user's id, name, role and phone, which login code fills
 * through the setters.
 */
package helper;

/**
 * The signed-in user's details as the knowledge module needs them, filled after login.
 */
public class KnowledgeSession {

    private static KnowledgeSession instance;

    private long userId;
    private String userName;
    private String roleName;
    private String phone;

    /**
     * Synchronized so that two threads calling it for the first time at once still get a single
     * instance, created lazily on the first call.
     */
    public static synchronized KnowledgeSession getInstance() {
        if (instance == null) {
            instance = new KnowledgeSession();
        }
        return instance;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
