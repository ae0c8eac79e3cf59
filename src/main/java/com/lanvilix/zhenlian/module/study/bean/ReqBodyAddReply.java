package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyAddReply {
    public String replyId;
    public String content;
    public String fromUid;
    public String fromUname;
    public String fromUpic;
    public String toUid;
    public String toUname;

    public ReqBodyAddReply(String replyId, String content, String fromUid, String fromUname, String fromUpic, String toUid, String toUname) {
        this.replyId = replyId;
        this.content = content;
        this.fromUid = fromUid;
        this.fromUname = fromUname;
        this.fromUpic = fromUpic;
        this.toUid = toUid;
        this.toUname = toUname;
    }
}
