/*
 * Describes one course package line, with its prices, counts, cycle, description and start time,
 * and carries it between Android components as a Parcelable. Every field except appExpend is
 * written and read in one fixed order, so the Parcel constructor and writeToParcel must be changed
 * together. courseCount and appExpend have initialisers that run in every constructor, giving 1
 * and true until set. No method here computes prices, so totalPrice is only what a caller stores,
 * never price times courseCount.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CoursePackageDetailBean implements Parcelable {

    private int packageId;
    private int coursePriceId;
    private String courseName;
    private double originalPrice;
    private double price;
    private double totalPrice;
    private int totalCount;
    private int nursingCycle;
    private String descs;
    private int orgId;
    private String id;
    /**
     * 1 applies to new items. An item rebuilt from a Parcel gets whatever count was written, so a
     * written zero stays zero.
     */
    private int courseCount = 1; //疗程次数
    /**
     * Not written to the Parcel, so an item rebuilt from one always starts at true, whatever value
     * it had before writing.
     */
    private boolean appExpend = true; //是否展开tv
    private String startTime;


    /**
     * Leaves numbers at 0 and strings null, apart from the two fields that have initialisers.
     */
    public CoursePackageDetailBean() {

    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCoursePriceId() {
        return coursePriceId;
    }

    public void setCoursePriceId(int coursePriceId) {
        this.coursePriceId = coursePriceId;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNursingCycle() {
        return nursingCycle;
    }

    public void setNursingCycle(int nursingCycle) {
        this.nursingCycle = nursingCycle;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public boolean isAppExpend() {
        return appExpend;
    }

    public void setAppExpend(boolean appExpend) {
        this.appExpend = appExpend;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Thirteen values are written. The Parcel constructor must read the same thirteen back in this
     * order, or every later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.packageId);
        dest.writeInt(this.coursePriceId);
        dest.writeString(this.courseName);
        dest.writeDouble(this.originalPrice);
        dest.writeDouble(this.price);
        dest.writeDouble(this.totalPrice);
        dest.writeInt(this.totalCount);
        dest.writeInt(this.nursingCycle);
        dest.writeString(this.descs);
        dest.writeInt(this.orgId);
        dest.writeString(this.id);
        dest.writeInt(this.courseCount);
        dest.writeString(this.startTime);
    }

    /**
     * Mirrors writeToParcel step by step, with startTime last in both.
     */
    public CoursePackageDetailBean(Parcel in) {
        this.packageId = in.readInt();
        this.coursePriceId = in.readInt();
        this.courseName = in.readString();
        this.originalPrice = in.readDouble();
        this.price = in.readDouble();
        this.totalPrice = in.readDouble();
        this.totalCount = in.readInt();
        this.nursingCycle = in.readInt();
        this.descs = in.readString();
        this.orgId = in.readInt();
        this.id = in.readString();
        this.courseCount = in.readInt();
        this.startTime = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR so that Parcel readers can rebuild items and create
     * typed arrays of them.
     */
    public static final Creator<CoursePackageDetailBean> CREATOR = new Creator<CoursePackageDetailBean>() {
        @Override
        public CoursePackageDetailBean createFromParcel(Parcel source) {
            return new CoursePackageDetailBean(source);
        }

        @Override
        public CoursePackageDetailBean[] newArray(int size) {
            return new CoursePackageDetailBean[size];
        }
    };
}
