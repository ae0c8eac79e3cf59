/*
 * Request body naming one inquiry issue; onlinePatientId is a boxed Long and may be null, while
 * issueId cannot be.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

public class ReqBodyInquiryIssueDetail {
    public Long onlinePatientId;
    public int issueId;

    public ReqBodyInquiryIssueDetail(Long onlinePatientId, int issueId) {
        this.onlinePatientId = onlinePatientId;
        this.issueId = issueId;
    }
}
