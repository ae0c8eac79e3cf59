/*
 * Carries one version offering and passes it between Android components as a Parcel. The offering
 * holds prices, a seat price, a year count, a discount and the version's name and id.
 * writeToParcel and the Parcel constructor handle the ten fields in declaration order: ints and
 * doubles as primitives, and the two Strings through writeString. Both methods must change
 * together whenever a field is added or reordered.
 */
package com.lanvilix.zhenlian.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrgVersionBean implements Parcelable {
    private int seatPrice;
    private int id;
    private int version;
    private int yearCount;
    private String versionName;
    /**
     * price, vipPrice and discount are doubles, written with writeDouble so their exact values
     * survive the Parcel.
     */
    private double price;
    private double vipPrice;
    private String addtime;
    private int versionId;
    private double discount;

    public String getAddtime() {
        return addtime;
    }

    public double getDiscount() {
        return discount;
    }

    public int getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public int getSeatPrice() {
        return seatPrice;
    }

    public int getVersion() {
        return version;
    }

    public int getVersionId() {
        return versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public int getYearCount() {
        return yearCount;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSeatPrice(int seatPrice) {
        this.seatPrice = seatPrice;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public void setYearCount(int yearCount) {
        this.yearCount = yearCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Leaves the numbers at 0 and the Strings null until the setters run.
     */
    public OrgVersionBean(){

    }
    /**
     * Writes every value unconditionally, including null Strings, which writeString records so
     * that readString returns null. The flags argument is unused.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.seatPrice);
        dest.writeInt(this.id);
        dest.writeInt(this.version);
        dest.writeInt(this.yearCount);
        dest.writeString(this.versionName);
        dest.writeDouble(this.price);
        dest.writeDouble(this.vipPrice);
        dest.writeString(this.addtime);
        dest.writeInt(this.versionId);
        dest.writeDouble(this.discount);
    }
    /**
     * Reads back in write order. Swapping two int reads, such as seatPrice and id, would silently
     * exchange their values, because both have the same type and nothing checks them.
     */
    public OrgVersionBean(Parcel dest) {
        this.seatPrice = dest.readInt();
        this.id = dest.readInt();
        this.version = dest.readInt();
        this.yearCount = dest.readInt();
        this.versionName = dest.readString();
        this.price = dest.readDouble();
        this.vipPrice = dest.readDouble();
        this.addtime = dest.readString();
        this.versionId = dest.readInt();
        this.discount = dest.readDouble();
    }

    /**
     * This is the static factory the Parcelable contract requires, and createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Creator<OrgVersionBean> CREATOR = new Creator<OrgVersionBean>() {
        @Override
        public OrgVersionBean createFromParcel(Parcel source) {
            return new OrgVersionBean(source);
        }

        @Override
        public OrgVersionBean[] newArray(int size) {
            return new OrgVersionBean[size];
        }
    };
}
