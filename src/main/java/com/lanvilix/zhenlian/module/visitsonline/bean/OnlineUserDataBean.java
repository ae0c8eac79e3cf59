package com.lanvilix.zhenlian.module.visitsonline.bean;

public class OnlineUserDataBean {
    private int follow;
    private int goodReputationCount;
    private int inquiryCount;

    public int getFollow() {
        return follow;
    }

    public int getGoodReputationCount() {
        return goodReputationCount;
    }

    public int getInquiryCount() {
        return inquiryCount;
    }
}
