/*
 * Request body holding a topic name, the current user's id turned into a String, and a keyword
 * left null.
 */
package com.lanvilix.zhenlian.module.study.bean;

import user.UserManager;

public class ReqBodyCollectVideo {
    public String topicName;
    public String uid;
    public String keyword;

    public ReqBodyCollectVideo(String topicName) {
        this.topicName = topicName;
        this.uid = ""+ UserManager.getInstance().getUserInfo().getId();
    }
}
