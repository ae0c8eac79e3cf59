package com.lanvilix.zhenlian.module.visitsonline.bean;

public class BodyParameterSaveReply {
    public String autoReply;
    public Integer id;
    public long orgId;
}
