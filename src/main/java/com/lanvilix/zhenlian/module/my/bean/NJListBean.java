/*
 * Models a list response: an error code and message plus a list of DataBean records, each a set of
 * string fields for one record. The wrapper and the records are only stored and returned, and
 * nothing here checks error before data is read.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class NJListBean {

    private int error;
    private String error_msg;
    /**
     * data stays null until setData is called. getData returns the same list object, so any change
     * a caller makes to it shows up in this bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    /**
     * A static nested class, so records can be built without an outer NJListBean.
     */
    public static class DataBean {

        /**
         * Every field, including the counts and the status, is a String, so numeric use means
         * parsing. For example, Integer.parseInt("12") gives 12, while a null or non-numeric value
         * throws NumberFormatException.
         */
        private String addtime;
        private String category_value;
        private String false_count;
        private String falsename;
        private String record_id;
        private String record_status;
        private String scord;
        private String true_count;
        private String type;

        public String getAddtime() {
            return addtime;
        }

        public String getCategory_value() {
            return category_value;
        }

        public String getFalse_count() {
            return false_count;
        }

        public String getFalsename() {
            return falsename;
        }

        public String getRecord_id() {
            return record_id;
        }

        public String getRecord_status() {
            return record_status;
        }

        public String getScord() {
            return scord;
        }

        public String getTrue_count() {
            return true_count;
        }

        public String getType() {
            return type;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setCategory_value(String category_value) {
            this.category_value = category_value;
        }

        public void setFalse_count(String false_count) {
            this.false_count = false_count;
        }

        public void setFalsename(String falsename) {
            this.falsename = falsename;
        }

        public void setRecord_id(String record_id) {
            this.record_id = record_id;
        }

        public void setRecord_status(String record_status) {
            this.record_status = record_status;
        }

        public void setScord(String scord) {
            this.scord = scord;
        }

        public void setTrue_count(String true_count) {
            this.true_count = true_count;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
