/*
 * Request body pairing a live broadcast id with the current user's numeric id.
 */
package com.lanvilix.zhenlian.module.study.bean;

import user.UserManager;

public class ReqBodySignLive {
    public String liveId;
    public long userId;

    public ReqBodySignLive(String liveId) {
        this.liveId = liveId;
        this.userId = UserManager.getInstance().getUserInfo().getId();
    }
}
