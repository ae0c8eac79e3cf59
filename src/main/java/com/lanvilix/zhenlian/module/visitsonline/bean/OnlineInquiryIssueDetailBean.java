package com.lanvilix.zhenlian.module.visitsonline.bean;

import java.util.List;

public class OnlineInquiryIssueDetailBean {
    private List<TonlineIssueUserDetailsBean> tonlineIssueUserDetails;

    public List<TonlineIssueUserDetailsBean> getTonlineIssueUserDetails() {
        return tonlineIssueUserDetails;
    }

    public static class TonlineIssueUserDetailsBean {
        private String content;
        private String questionName;

        public String getContent() {
            return content;
        }

        public String getQuestionName() {
            return questionName;
        }
    }
}
