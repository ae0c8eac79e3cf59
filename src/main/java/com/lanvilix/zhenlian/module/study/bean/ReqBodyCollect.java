package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyCollect {
    public String userId;
    public String userName;
    public String videoId;
    public String title;
    public String type;

    public ReqBodyCollect(String userId, String userName, String videoId, String title, String type) {
        this.userId = userId;
        this.userName = userName;
        this.videoId = videoId;
        this.title = title;
        this.type = type;
    }
}
