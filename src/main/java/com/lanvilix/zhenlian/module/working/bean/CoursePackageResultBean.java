/*
 * Page of course packages: a list plus an int total. Each ListBean is Parcelable, so one package
 * can travel in an Intent or Bundle, but the outer class cannot.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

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

    /**
     * A Parcel stores values by position, not by name. writeToParcel and the Parcel constructor
     * must therefore use the same order: courses, descs, effectiveDay, id, packageName, price,
     * status. Adding a field means adding it at the same place in both.
     */
    public static class ListBean implements Parcelable {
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

        public ListBean() {
        }

        /**
         * Reads follow the write order exactly. readString gives back null for a null written by
         * writeString, so null text fields come through intact.
         */
        protected ListBean(Parcel in) {
            this.courses = in.readString();
            this.descs = in.readString();
            this.effectiveDay = in.readInt();
            this.id = in.readInt();
            this.packageName = in.readString();
            this.price = in.readDouble();
            this.status = in.readInt();
        }

        @Override
        public int describeContents() {
            // 0 means the contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.courses);
            dest.writeString(this.descs);
            dest.writeInt(this.effectiveDay);
            dest.writeInt(this.id);
            dest.writeString(this.packageName);
            dest.writeDouble(this.price);
            dest.writeInt(this.status);
        }

        /**
         * Parcel-based reading, such as getParcelableExtra, uses this static CREATOR to rebuild a
         * ListBean. newArray only allocates an empty array of the requested size.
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
