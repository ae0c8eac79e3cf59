package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyLoadCircle {
    public String articleType;
    public int createUserId;
    public String keyWord;
    public int orderType;
    public int replyType;
    public int result;
    public int selfRelease;
    public int source;
    public String titleId;
}
