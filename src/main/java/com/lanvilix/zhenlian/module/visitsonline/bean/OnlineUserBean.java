/*
 * Holds one online user's profile and consultation price and carries it between Android components
 * as a Parcelable. writeToParcel flattens the nine fields in a fixed order, and the protected
 * Parcel constructor, reached through CREATOR.createFromParcel, reads them back in that same
 * order. The public no-argument constructor plus the setters build an instance otherwise. Nothing
 * checks the values, so any String field may be null and the numeric fields default to zero.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OnlineUserBean implements Parcelable {
    private String avatar;
    private String goodField;
    private int imUserId;
    private double imageTextPrice;
    private String jobTitle;
    private String orgName;
    private int status;
    private int userId;
    private String userName;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGoodField() {
        return goodField;
    }

    public void setGoodField(String goodField) {
        this.goodField = goodField;
    }

    public int getImUserId() {
        return imUserId;
    }

    public void setImUserId(int imUserId) {
        this.imUserId = imUserId;
    }

    public double getImageTextPrice() {
        return imageTextPrice;
    }

    public void setImageTextPrice(double imageTextPrice) {
        this.imageTextPrice = imageTextPrice;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public OnlineUserBean() {
    }

    /**
     * Reads fields strictly in the order writeToParcel writes them: string, string, int, double,
     * string, string, int, int, string. Adding, removing or reordering a field on only one side
     * shifts every later read, so imUserId, for example, would pick up bytes meant for another
     * field.
     */
    protected OnlineUserBean(Parcel in) {
        this.avatar = in.readString();
        this.goodField = in.readString();
        this.imUserId = in.readInt();
        this.imageTextPrice = in.readDouble();
        this.jobTitle = in.readString();
        this.orgName = in.readString();
        this.status = in.readInt();
        this.userId = in.readInt();
        this.userName = in.readString();
    }

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.goodField);
        dest.writeInt(this.imUserId);
        dest.writeDouble(this.imageTextPrice);
        dest.writeString(this.jobTitle);
        dest.writeString(this.orgName);
        dest.writeInt(this.status);
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of the requested size, filled with nulls.
     */
    public static final Creator<OnlineUserBean> CREATOR = new Creator<OnlineUserBean>() {
        @Override
        public OnlineUserBean createFromParcel(Parcel source) {
            return new OnlineUserBean(source);
        }

        @Override
        public OnlineUserBean[] newArray(int size) {
            return new OnlineUserBean[size];
        }
    };
}
