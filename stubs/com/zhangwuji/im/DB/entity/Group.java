// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: a group peer.
package com.zhangwuji.im.DB.entity;

public class Group extends PeerEntity {

    public static final int PEER_TYPE = 2;

    private int creatorId;

    @Override
    public int getType() {
        return PEER_TYPE;
    }

    public int getCreatorId() {
        return creatorId;
    }
}
