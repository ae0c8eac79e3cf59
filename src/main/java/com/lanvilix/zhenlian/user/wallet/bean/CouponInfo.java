/*
 * Carries one user coupon record and lets Android pass it between components as a Parcelable.
 * writeToParcel writes the eleven fields in a fixed order, and the Parcel constructor reads them
 * back in that same order. CREATOR wraps that constructor for the framework. CouponAdapter reads
 * the sum and the begin and end times for display.
 */
package com.lanvilix.zhenlian.user.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponInfo implements Parcelable{

    private int userCouponId;
    private int uid;
    private int couponId;
    /**
     * The money value is kept as a string, and CouponAdapter puts it into the row unchanged.
     */
    private String couponSum;
    private int couponCondition;
    /**
     * Times are kept as strings; CouponAdapter formats the begin and end times through
     * CommonUtils.formatDateFromString.
     */
    private String beginTime;
    private String endTime;
    private int status;
    private String gainTime;
    private String createTime;
    private String modifyTime;

    public String getBeginTime() {
        return beginTime;
    }

    public int getCouponCondition() {
        return couponCondition;
    }

    public int getCouponId() {
        return couponId;
    }

    public String getCouponSum() {
        return couponSum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGainTime() {
        return gainTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public int getStatus() {
        return status;
    }

    public int getUid() {
        return uid;
    }

    public int getUserCouponId() {
        return userCouponId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCouponCondition(int couponCondition) {
        this.couponCondition = couponCondition;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setCouponSum(String couponSum) {
        this.couponSum = couponSum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGainTime(String gainTime) {
        this.gainTime = gainTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserCouponId(int userCouponId) {
        this.userCouponId = userCouponId;
    }

    @Override
    public String toString() {
        return "CouponInfo{" +
                "userCouponId=" + userCouponId +
                ", uid=" + uid +
                ", couponId=" + couponId +
                ", couponSum='" + couponSum + '\'' +
                ", couponCondition=" + couponCondition +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", status=" + status +
                ", gainTime='" + gainTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the format itself. The Parcel constructor reads in exactly
        // this sequence, so adding, removing or reordering a field here needs the same change
        // there; otherwise every later field reads the wrong data.
        dest.writeInt(this.userCouponId);
        dest.writeInt(this.uid);
        dest.writeInt(this.couponId);
        dest.writeString(this.couponSum);
        dest.writeInt(this.couponCondition);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.status);
        dest.writeString(this.gainTime);
        dest.writeString(this.createTime);
        dest.writeString(this.modifyTime);
    }

    /**
     * Leaves every int at zero and every string null until the setters run.
     */
    public CouponInfo() {
    }

    /**
     * Reads the values in the order writeToParcel wrote them; a string written as null comes back
     * null.
     */
    public CouponInfo(Parcel in) {
        this.userCouponId = in.readInt();
        this.uid = in.readInt();
        this.couponId = in.readInt();
        this.couponSum = in.readString();
        this.couponCondition = in.readInt();
        this.beginTime = in.readString();
        this.endTime = in.readString();
        this.status = in.readInt();
        this.gainTime = in.readString();
        this.createTime = in.readString();
        this.modifyTime = in.readString();
    }

    /**
     * Required by the Parcelable contract: the framework calls createFromParcel to rebuild an
     * instance and newArray to build typed arrays.
     */
    public static final Parcelable.Creator<CouponInfo> CREATOR =   new Parcelable.Creator<CouponInfo>() {

        @Override
        public CouponInfo createFromParcel(Parcel source) {
            return new CouponInfo(source);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            return new CouponInfo[size];
        }
    };
}
