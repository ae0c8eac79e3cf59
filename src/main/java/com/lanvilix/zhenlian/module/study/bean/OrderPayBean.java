package com.lanvilix.zhenlian.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderPayBean implements Parcelable {
    private String id;
    private double price;
    private double vipPrice;

    public OrderPayBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    protected OrderPayBean(Parcel in) {
        this.id = in.readString();
        this.price = in.readDouble();
        this.vipPrice = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeDouble(this.price);
        dest.writeDouble(this.vipPrice);
    }

    public static final Creator<OrderPayBean> CREATOR = new Creator<OrderPayBean>() {
        @Override
        public OrderPayBean createFromParcel(Parcel source) {
            return new OrderPayBean(source);
        }

        @Override
        public OrderPayBean[] newArray(int size) {
            return new OrderPayBean[size];
        }
    };
}
