package com.lanvilix.zhenlian.module.visitsonline.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** One question of an inquiry issue; shown as a child row under its Level0Item. */
public class OnlineInquiryQuestionsBean implements MultiItemEntity {
    private String appShowName;
    private String name;
    private List<OptionsBean> tonlineOptions;
    private int type;

    public String getAppShowName() {
        return appShowName;
    }

    public void setAppShowName(String appShowName) {
        this.appShowName = appShowName;
    }

    public String getName() {
        return name;
    }

    public List<OptionsBean> getTonlineOptions() {
        return tonlineOptions;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public static class OptionsBean {
        private String content;
        private boolean appSelected;

        public String getContent() {
            return content;
        }

        public boolean isAppSelected() {
            return appSelected;
        }
    }
}
