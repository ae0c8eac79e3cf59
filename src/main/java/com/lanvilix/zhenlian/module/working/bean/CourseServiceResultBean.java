/*
 * Read-only list of course services. Each has a name, description, int id, organisation id, price,
 * and two int cycles. Unlike the other result beans it has no total, and its items are not
 * Parcelable, so they cannot be put into an Intent as they are.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class CourseServiceResultBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String courseName;
        private String descs;
        private int id;
        private int nursingCycle;
        private int orgId;
        private double price;
        private int visitCycle;

        public String getCourseName() {
            return courseName;
        }

        public String getDescs() {
            return descs;
        }

        public int getId() {
            return id;
        }

        public int getNursingCycle() {
            return nursingCycle;
        }

        public int getOrgId() {
            return orgId;
        }

        public double getPrice() {
            return price;
        }

        public int getVisitCycle() {
            return visitCycle;
        }
    }
}
