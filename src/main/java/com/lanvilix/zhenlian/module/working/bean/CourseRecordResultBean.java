package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class CourseRecordResultBean {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean {
        private int completeCount;
        private int courseCount;
        private String courseName;
        private String id;
        private String patientPhone;
        private String patientSex;
        private String patientUserName;
        private double price;
        private int saleTotal;

        public int getCompleteCount() {
            return completeCount;
        }

        public int getCourseCount() {
            return courseCount;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getId() {
            return id;
        }

        public String getPatientPhone() {
            return patientPhone;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public String getPatientUserName() {
            return patientUserName;
        }

        public double getPrice() {
            return price;
        }

        public int getSaleTotal() {
            return saleTotal;
        }
    }
}
