/*
 * Serializable holder that bundles an IMService, the current User, an Android Context and an
 * integer state, each read and written through plain getters and setters with no checks.
 */
package chat.extension;

import android.content.Context;

import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.service.IMService;

import java.io.Serializable;

public class ChatContext implements Serializable {
    private static final long serialVersionUID = 6966763426790160814L;

    private IMService imService;
    private User user;
    private Context context;
    /**
     * Starts at 1 and changes only through setState.
     */
    private int state = 1;

    public int getState() {
        return this.state;
    }

    public Context getContext() {
        return this.context;
    }

    public IMService getImService() {
        return this.imService;
    }

    public User getUser() {
        return this.user;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setImService(IMService imService) {
        this.imService = imService;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
