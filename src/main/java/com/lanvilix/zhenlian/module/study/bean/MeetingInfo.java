/*
 * Parcelable meeting record holding counts, dates as strings, a sign-up cost and sponsor details.
 * The Parcel constructor reads the fifteen fields (ints, strings and one double) in exactly the
 * order writeToParcel writes them, because a Parcel stores values by position without names. With
 * getters only, values come from the Parcel constructor, or stay null or zero after the no-arg
 * constructor.
 */
package com.lanvilix.zhenlian.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MeetingInfo implements Parcelable {
    /**
     * actualNumber and maxNumber are independent ints; nothing here compares them or stops
     * actualNumber from exceeding maxNumber.
     */
    private int actualNumber;
    private String address;
    private String headPictureUrl;
    private int id;
    private String introduce;
    private int maxNumber;
    private String meetingDesc;
    /**
     * Sign-up and meeting dates are kept as raw strings, with no parsing and no check that a start
     * comes before its end.
     */
    private String meetingEndDate;
    private String meetingStartDate;
    private double signCost;
    private String signEndDate;
    private String signStartDate;
    private String sponsorCompany;
    private String sponsorPhone;
    private String title;

    public int getActualNumber() {
        return actualNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getHeadPictureUrl() {
        return headPictureUrl;
    }

    public int getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public String getMeetingDesc() {
        return meetingDesc;
    }

    public String getMeetingEndDate() {
        return meetingEndDate;
    }

    public String getMeetingStartDate() {
        return meetingStartDate;
    }

    public double getSignCost() {
        return signCost;
    }

    public String getSignEndDate() {
        return signEndDate;
    }

    public String getSignStartDate() {
        return signStartDate;
    }

    public String getSponsorCompany() {
        return sponsorCompany;
    }

    public String getSponsorPhone() {
        return sponsorPhone;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The no-arg constructor leaves every field null or zero; it must be explicit because the
     * Parcel constructor exists.
     */
    public MeetingInfo() {
    }

    /**
     * Reading order is fixed by writeToParcel. For example, adding a write before address without
     * a matching read would put that value into address and shift every later string by one slot.
     */
    protected MeetingInfo(Parcel in) {
        this.actualNumber = in.readInt();
        this.address = in.readString();
        this.headPictureUrl = in.readString();
        this.id = in.readInt();
        this.introduce = in.readString();
        this.maxNumber = in.readInt();
        this.meetingDesc = in.readString();
        this.meetingEndDate = in.readString();
        this.meetingStartDate = in.readString();
        // signCost is the tenth value and the only double, so readDouble here must line up with
        // writeDouble at the same position.
        this.signCost = in.readDouble();
        this.signEndDate = in.readString();
        this.signStartDate = in.readString();
        this.sponsorCompany = in.readString();
        this.sponsorPhone = in.readString();
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.actualNumber);
        dest.writeString(this.address);
        dest.writeString(this.headPictureUrl);
        dest.writeInt(this.id);
        dest.writeString(this.introduce);
        dest.writeInt(this.maxNumber);
        dest.writeString(this.meetingDesc);
        dest.writeString(this.meetingEndDate);
        dest.writeString(this.meetingStartDate);
        dest.writeDouble(this.signCost);
        dest.writeString(this.signEndDate);
        dest.writeString(this.signStartDate);
        dest.writeString(this.sponsorCompany);
        dest.writeString(this.sponsorPhone);
        dest.writeString(this.title);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild MeetingInfo instances and to
     * size arrays of them.
     */
    public static final Creator<MeetingInfo> CREATOR = new Creator<MeetingInfo>() {
        @Override
        public MeetingInfo createFromParcel(Parcel source) {
            return new MeetingInfo(source);
        }

        @Override
        public MeetingInfo[] newArray(int size) {
            return new MeetingInfo[size];
        }
    };
}
