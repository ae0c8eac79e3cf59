package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyLike {
    public String userId;
    public String userName;
    public String userPic;
    public String commentId;
    public int type;

    public ReqBodyLike(String userId, String userName, String userPic, String commentId, int type) {
        this.userId = userId;
        this.userName = userName;
        this.userPic = userPic;
        this.commentId = commentId;
        this.type = type;
    }
}
