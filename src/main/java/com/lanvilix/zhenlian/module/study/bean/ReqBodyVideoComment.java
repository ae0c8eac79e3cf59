package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyVideoComment {
    public String videoId;

    public ReqBodyVideoComment(String videoId) {
        this.videoId = videoId;
    }
}
