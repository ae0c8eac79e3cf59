package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class NJDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String createTime;
        private String exceptionRecord;
        private String record_id;
        private List<DetailDataBean> detail_data;
        private int patientUserId;
        private String clinical_desc;
        private String expert_advice;

        public String getCreateTime() {
            return createTime;
        }

        public String getExceptionRecord() {
            return exceptionRecord;
        }

        public String getRecord_id() {
            return record_id;
        }

        public List<DetailDataBean> getDetail_data() {
            return detail_data;
        }

        public void setDetail_data(List<DetailDataBean> detail_data) {
            this.detail_data = detail_data;
        }

        public void setPatientUserId(int patientUserId) {
            this.patientUserId = patientUserId;
        }

        public String getClinical_desc() {
            return clinical_desc;
        }

        public String getExpert_advice() {
            return expert_advice;
        }

        public static class DetailDataBean {
            private String category_desc;
            private String cname;
            private String detail_value_desc;
            private String record_detail_status;
            private String record_detail_value;
            private String standard_value;
            private String unit;

            public String getCategory_desc() {
                return category_desc;
            }

            public String getCname() {
                return cname;
            }

            public String getDetail_value_desc() {
                return detail_value_desc;
            }

            public String getRecord_detail_status() {
                return record_detail_status;
            }

            public String getRecord_detail_value() {
                return record_detail_value;
            }

            public String getStandard_value() {
                return standard_value;
            }

            public String getUnit() {
                return unit;
            }
        }
    }
}
