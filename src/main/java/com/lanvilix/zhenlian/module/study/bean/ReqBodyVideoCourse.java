package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyVideoCourse {
    public int isCharge;
    public String isRecommend;
    public String keyword;
    public String sortColumn;
    public String sortTag;
    public String type;
}
