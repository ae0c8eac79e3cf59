/*
 * A page of comment entries with a total. Each entry holds content, createTime, fromUname and the
 * VideoCourseInfo it belongs to. No setters exist, and nothing keeps total equal to the list size.
 */
package com.lanvilix.zhenlian.module.study.bean;

import java.util.List;

public class CollectCommentList {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean {
        private String content;
        private String createTime;
        private String fromUname;
        private VideoCourseInfo video;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFromUname() {
            return fromUname;
        }

        public VideoCourseInfo getVideo() {
            return video;
        }
    }
}
