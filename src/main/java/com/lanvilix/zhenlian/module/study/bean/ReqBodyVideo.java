package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyVideo {
    public String expertId;
    public String typeId;

    public ReqBodyVideo() {
    }

    public ReqBodyVideo(String typeId) {
        this.typeId = typeId;
    }
}
