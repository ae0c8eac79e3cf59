/*
 * Read-only list response: data holds entries, each with a disease name, an intro text and an int
 * status. No field has a setter, and data is null until filled.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class NJJBListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String disease_intro;
        private String disease_name;
        private int disease_status;

        public String getDisease_intro() {
            return disease_intro;
        }

        public String getDisease_name() {
            return disease_name;
        }

        public int getDisease_status() {
            return disease_status;
        }
    }
}
