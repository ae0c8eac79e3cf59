// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: a user peer.
package com.zhangwuji.im.DB.entity;

public class User extends PeerEntity {

    public static final int PEER_TYPE = 1;

    private String realName;

    @Override
    public int getType() {
        return PEER_TYPE;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
