// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: a recent chat session.
package com.zhangwuji.im.imcore.service;

import java.util.List;

public class RecentInfo {

    private String name;
    private String latestMsgData;
    private int updateTime;
    private int unReadCnt;
    private List<String> avatar;
    private int gender;
    private boolean top;

    public String getName() {
        return name;
    }

    public String getLatestMsgData() {
        return latestMsgData;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public int getUnReadCnt() {
        return unReadCnt;
    }

    public List<String> getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public boolean isTop() {
        return top;
    }
}
