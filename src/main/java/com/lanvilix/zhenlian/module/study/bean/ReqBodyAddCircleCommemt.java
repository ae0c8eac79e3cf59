package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyAddCircleCommemt {
    public int commentType;
    public String content;
    public int operateType;
    public String parentId;
    public String picComment;
    public String circleId;

    public ReqBodyAddCircleCommemt(String circleId, int operateType) {
        this.circleId = circleId;
        this.operateType = operateType;
    }
}
