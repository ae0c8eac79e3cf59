/*
 * Describes a version with a name, function text, base price, seat price, user count, version
 * number and a list of OrgVersionBean price entries. The whole object is Parcelable, nested list
 * included, so it can pass between Android components with its price list intact. writeToParcel
 * and the protected Parcel constructor must handle the seven fields in the same order.
 */
package com.lanvilix.zhenlian.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrgVersionResultBean implements Parcelable {
    private String functions;
    private String name;
    private double price;
    private double seatPrice;
    private List<OrgVersionBean> torgVersionPrices;
    private int userCount;
    private int version;

    public String getFunctions() {
        return functions;
    }

    public void setFunctions(String functions) {
        this.functions = functions;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getSeatPrice() {
        return seatPrice;
    }

    public void setSeatPrice(double seatPrice) {
        this.seatPrice = seatPrice;
    }

    public List<OrgVersionBean> getTorgVersionPrices() {
        return torgVersionPrices;
    }

    public void setTorgVersionPrices(List<OrgVersionBean> torgVersionPrices) {
        this.torgVersionPrices = torgVersionPrices;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public OrgVersionResultBean() {
    }

    /**
     * Reads two strings, two doubles, the typed list and then two ints, in the order they were
     * written. If userCount were read before the list, for example, it would consume the list's
     * length prefix and every later value would be wrong.
     */
    protected OrgVersionResultBean(Parcel in) {
        this.functions = in.readString();
        this.name = in.readString();
        this.price = in.readDouble();
        this.seatPrice = in.readDouble();
        // Each item is rebuilt through OrgVersionBean.CREATOR, so OrgVersionBean must be
        // Parcelable. A null list written by writeTypedList reads back as null.
        this.torgVersionPrices = in.createTypedArrayList(OrgVersionBean.CREATOR);
        this.userCount = in.readInt();
        this.version = in.readInt();
    }

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in declaration order. flags is unused.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.functions);
        dest.writeString(this.name);
        dest.writeDouble(this.price);
        dest.writeDouble(this.seatPrice);
        dest.writeTypedList(this.torgVersionPrices);
        dest.writeInt(this.userCount);
        dest.writeInt(this.version);
    }

    /**
     * Runtime entry point for rebuilding instances from a Parcel. newArray only allocates.
     */
    public static final Creator<OrgVersionResultBean> CREATOR = new Creator<OrgVersionResultBean>() {
        @Override
        public OrgVersionResultBean createFromParcel(Parcel source) {
            return new OrgVersionResultBean(source);
        }

        @Override
        public OrgVersionResultBean[] newArray(int size) {
            return new OrgVersionResultBean[size];
        }
    };
}
