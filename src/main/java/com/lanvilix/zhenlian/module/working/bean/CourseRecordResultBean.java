/*
 * Page of course sale records: a list plus an int total. Each ListBean is Parcelable and carries
 * patient details, course name, price, total sold, and how many sessions are done out of the
 * course count.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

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

    /**
     * Parcel order, shared by writeToParcel and the Parcel constructor: completeCount,
     * courseCount, courseName, id, patientPhone, patientSex, patientUserName, price, saleTotal.
     * Ints, strings and a double are mixed, so a field moved in only one method makes every later
     * read return the wrong value.
     */
    public static class ListBean implements Parcelable {
        /**
         * completeCount and courseCount are primitives and start at 0, so an unfilled record reads
         * as 0 of 0 sessions.
         */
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

        public ListBean() {
        }

        /**
         * Reads in the same order writeToParcel writes, starting with the two ints and ending with
         * price and saleTotal.
         */
        protected ListBean(Parcel in) {
            this.completeCount = in.readInt();
            this.courseCount = in.readInt();
            this.courseName = in.readString();
            this.id = in.readString();
            this.patientPhone = in.readString();
            this.patientSex = in.readString();
            this.patientUserName = in.readString();
            this.price = in.readDouble();
            this.saleTotal = in.readInt();
        }

        @Override
        public int describeContents() {
            // 0 means the contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.completeCount);
            dest.writeInt(this.courseCount);
            dest.writeString(this.courseName);
            dest.writeString(this.id);
            dest.writeString(this.patientPhone);
            dest.writeString(this.patientSex);
            dest.writeString(this.patientUserName);
            dest.writeDouble(this.price);
            dest.writeInt(this.saleTotal);
        }

        /**
         * Parcel-based reading uses this static CREATOR to rebuild a ListBean from its data, and
         * newArray only sizes an empty array.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
