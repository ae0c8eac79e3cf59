// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: a chat peer (user or group).
package com.zhangwuji.im.DB.entity;

import java.io.Serializable;

public abstract class PeerEntity implements Serializable {

    protected Long id;
    protected int peerId;
    protected String mainName;
    protected String avatar;

    public abstract int getType();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPeerId() {
        return peerId;
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
