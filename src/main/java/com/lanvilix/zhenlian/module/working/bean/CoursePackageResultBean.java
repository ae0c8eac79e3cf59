package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class CoursePackageResultBean {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean {
        private String courses;
        private String descs;
        private int effectiveDay;
        private int id;
        private String packageName;
        private double price;
        private int status;

        public String getCourses() {
            return courses;
        }

        public String getDescs() {
            return descs;
        }

        public int getEffectiveDay() {
            return effectiveDay;
        }

        public int getId() {
            return id;
        }

        public String getPackageName() {
            return packageName;
        }

        public double getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }
    }
}
