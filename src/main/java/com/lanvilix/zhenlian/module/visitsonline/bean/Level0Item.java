package com.lanvilix.zhenlian.module.visitsonline.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** Expandable header row of one inquiry issue; its questions are the sub items. */
public class Level0Item extends AbstractExpandableItem<OnlineInquiryQuestionsBean> implements MultiItemEntity {
    public OnlineInquiryIssueBean mOnlineInquiryIssueBean;
    public String title;
    public String subTitle;

    public Level0Item(OnlineInquiryIssueBean mOnlineInquiryIssueBean, String title, String subTitle) {
        this.mOnlineInquiryIssueBean = mOnlineInquiryIssueBean;
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
