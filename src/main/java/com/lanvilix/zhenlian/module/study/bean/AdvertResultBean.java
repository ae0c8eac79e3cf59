/*
 * Read-only holder of an int type and a list of advert entries. Each TadvertsBean carries an id,
 * title, introduction, picture URL, two tags and link fields, all exposed only by getters. With no
 * setters or constructors, the values stay null or zero unless they are filled outside these
 * methods.
 */
package com.lanvilix.zhenlian.module.study.bean;

import java.util.List;

public class AdvertResultBean {
    private List<TadvertsBean> tadverts;
    private int type;

    public List<TadvertsBean> getTadverts() {
        return tadverts;
    }

    public int getType() {
        return type;
    }

    public static class TadvertsBean {
        private int id;
        private String introduce;
        private String linkOut;
        private String linkThirdId;
        /**
         * A plain int; nothing in this class ties it to linkOut or linkThirdId, so callers choose
         * which link field applies.
         */
        private int linkType;
        private String modelTag1;
        private String modelTag2;
        private String picUrl;
        private String title;

        public int getId() {
            return id;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getLinkOut() {
            return linkOut;
        }

        public String getLinkThirdId() {
            return linkThirdId;
        }

        public int getLinkType() {
            return linkType;
        }

        public String getModelTag1() {
            return modelTag1;
        }

        public String getModelTag2() {
            return modelTag2;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getTitle() {
            return title;
        }
    }
}
