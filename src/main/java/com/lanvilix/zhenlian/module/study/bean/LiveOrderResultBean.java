/*
 * Holds the result of placing an order for a live broadcast, and can move between Android
 * components as a Parcelable. Its ten fields have plain getters and setters with no checks.
 * writeToParcel and the Parcel constructor handle the fields in the same declaration order, and
 * CREATOR calls that constructor to rebuild instances. A change to one sequence without the other
 * shifts every later field.
 */
package com.lanvilix.zhenlian.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @描述：直播报名下单信息
 */
public class LiveOrderResultBean implements Parcelable {

    private String orderId;
    private String liveId;
    private int liveSignId;
    private String liveTitle;
    /**
     * totalPrice is a double while deratePrice is an int, so each needs its own matching Parcel
     * call; using writeInt for totalPrice would throw off every read after it.
     */
    private double totalPrice;
    private int deratePrice;
    private int orderStatus;
    private int isPay;
    private String payType;
    private String addtime;

    /**
     * No-arg constructor leaves the Strings null and the numbers 0 until the setters fill them.
     */
    public LiveOrderResultBean() {
    }

    public String getAddtime() {
        return addtime;
    }

    public int getDeratePrice() {
        return deratePrice;
    }

    public int getIsPay() {
        return isPay;
    }

    public String getLiveId() {
        return liveId;
    }

    public int getLiveSignId() {
        return liveSignId;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getPayType() {
        return payType;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setDeratePrice(int deratePrice) {
        this.deratePrice = deratePrice;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLiveSignId(int liveSignId) {
        this.liveSignId = liveSignId;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.liveId);
        dest.writeInt(this.liveSignId);
        dest.writeString(this.liveTitle);
        dest.writeDouble(this.totalPrice);
        dest.writeInt(this.deratePrice);
        dest.writeInt(this.orderStatus);
        dest.writeInt(this.isPay);
        dest.writeString(this.payType);
        dest.writeString(this.addtime);
    }

    /**
     * Each read takes whatever value sits next in the Parcel. For example, reading deratePrice
     * before totalPrice would turn part of the double's bytes into an int and misalign every read
     * after it.
     */
    public LiveOrderResultBean(Parcel in) {
        this.orderId = in.readString();
        this.liveId = in.readString();
        this.liveSignId = in.readInt();
        this.liveTitle = in.readString();
        this.totalPrice = in.readDouble();
        this.deratePrice = in.readInt();
        this.orderStatus = in.readInt();
        this.isPay = in.readInt();
        this.payType = in.readString();
        this.addtime = in.readString();
    }

    /**
     * Used by Android to unpack single instances and arrays of this type from a Parcel.
     */
    public static final Creator<LiveOrderResultBean> CREATOR = new Creator<LiveOrderResultBean>() {
        @Override
        public LiveOrderResultBean createFromParcel(Parcel source) {
            return new LiveOrderResultBean(source);
        }

        @Override
        public LiveOrderResultBean[] newArray(int size) {
            return new LiveOrderResultBean[size];
        }
    };
}
