/*
 * Plain holder for three counters of an online user: follows, good reputations and inquiries. All
 * three are ints set through setters and default to 0 when never set.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

public class OnlineUserDataBean {
    private int follow;
    private int goodReputationCount;
    private int inquiryCount;

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getGoodReputationCount() {
        return goodReputationCount;
    }

    public void setGoodReputationCount(int goodReputationCount) {
        this.goodReputationCount = goodReputationCount;
    }

    public int getInquiryCount() {
        return inquiryCount;
    }

    public void setInquiryCount(int inquiryCount) {
        this.inquiryCount = inquiryCount;
    }
}
