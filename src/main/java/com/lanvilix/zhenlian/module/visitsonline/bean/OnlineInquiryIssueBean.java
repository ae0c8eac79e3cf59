package com.lanvilix.zhenlian.module.visitsonline.bean;

import java.util.List;

public class OnlineInquiryIssueBean {
    private String issueName;
    private int issueId;
    private List<OnlineInquiryQuestionsBean> tonlineQuestions;

    public String getIssueName() {
        return issueName;
    }

    public int getIssueId() {
        return issueId;
    }

    public List<OnlineInquiryQuestionsBean> getTonlineQuestions() {
        return tonlineQuestions;
    }
}
