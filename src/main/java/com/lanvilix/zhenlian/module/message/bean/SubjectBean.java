/*
 * Read-only page of subjects: list holds each subject's id and title, and total is a separate int
 * that stays 0 when it is never filled.
 */
package com.lanvilix.zhenlian.module.message.bean;

import java.util.List;

public class SubjectBean {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
