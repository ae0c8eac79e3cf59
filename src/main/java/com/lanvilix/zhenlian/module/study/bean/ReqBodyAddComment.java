package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyAddComment {
    public String content;
    public String fromUid;
    public String fromUname;
    public String fromUpic;
    public String videoId;

    public ReqBodyAddComment(String content, String fromUid, String fromUname, String fromUpic, String videoId) {
        this.content = content;
        this.fromUid = fromUid;
        this.fromUname = fromUname;
        this.fromUpic = fromUpic;
        this.videoId = videoId;
    }
}
