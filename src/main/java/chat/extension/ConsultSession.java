/*
 * Serializable bundle of what an opened consultation carries: the IMService, the current User, the
 * peer, a mode, a title, the list position at opening and a session key. Every setter stores its
 * value as given.
 */
package chat.extension;

import com.zhangwuji.im.DB.entity.PeerEntity;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.service.IMService;

import java.io.Serializable;

/**
 * 消息上下文，用于外部传递到扩展里面
 */
public class ConsultSession implements Serializable {

    private static final long serialVersionUID = 6696105826418755028L;

    private IMService imService;
    private User user;
    private PeerEntity peer;
    /**
     * Defaults to 1 until setMode is called.
     */
    private int mode = 1;
    private String title;
    private int lastPosition;
    private String sessionKey;

    public int getMode() {
        return this.mode;
    }

    /**
     * Null until setTitle is called, since no default is assigned.
     */
    public String getTitle() {
        return this.title;
    }

    public IMService getImService() {
        return this.imService;
    }

    public User getUser() {
        return this.user;
    }

    /**
     * Null until setPeer is called.
     */
    public PeerEntity getPeer() {
        return this.peer;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setImService(IMService imService) {
        this.imService = imService;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setPeer(PeerEntity peer) {
        this.peer = peer;
    }

    /**
     * 打开会话时列表所在位置
     */
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }
}
