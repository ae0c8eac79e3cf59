/*
 * A purchase-home entry that can be passed between Android components as a Parcelable. It holds
 * counts, organisation ids, a manufacturer name, an image string, a show string and a long
 * supplier id. writeToParcel writes the eight fields in a fixed order, and both the Parcel
 * constructor and readFromParcel read them back in that same order. CREATOR builds instances
 * through the Parcel constructor when the framework unparcels one.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseHomeBean implements Parcelable {
    private int    deliverCount;
    private int    org_id;
    private int    shelvesCount;
    private String manufacturer;
    private String org_imags;
    private String show;
    private int    id;
    private long supplierOrgId;

    /**
     * No-argument constructor that leaves the ints and the long at 0 and the strings at null; used
     * when the bean is filled by setters.
     */
    public PurchaseHomeBean () {

    }

    public int getDeliverCount() {
        return deliverCount;
    }

    public int getId() {
        return id;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public int getOrg_id() {
        return org_id;
    }

    public String getOrg_imags() {
        return org_imags;
    }

    public int getShelvesCount() {
        return shelvesCount;
    }

    public String getShow() {
        return show;
    }

    public long getSupplierOrgId() {
        return supplierOrgId;
    }

    /**
     * Refills an existing instance from a Parcel. The reads must follow the write order exactly,
     * int, int, int, string, string, string, int, long, or every later field takes the wrong
     * bytes.
     */
    public void readFromParcel(Parcel source) {
        this.deliverCount = source.readInt();
        this.org_id = source.readInt();
        this.shelvesCount = source.readInt();
        this.manufacturer = source.readString();
        this.org_imags = source.readString();
        this.show = source.readString();
        this.id = source.readInt();
        this.supplierOrgId = source.readLong();
    }

    public void setDeliverCount(int deliverCount) {
        this.deliverCount = deliverCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public void setOrg_imags(String org_imags) {
        this.org_imags = org_imags;
    }

    public void setShelvesCount(int shelvesCount) {
        this.shelvesCount = shelvesCount;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public void setSupplierOrgId(long supplierOrgId) {
        this.supplierOrgId = supplierOrgId;
    }

    @Override
    public int describeContents() {
        // Returns 0, meaning the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.deliverCount);
        dest.writeInt(this.org_id);
        dest.writeInt(this.shelvesCount);
        dest.writeString(this.manufacturer);
        dest.writeString(this.org_imags);
        dest.writeString(this.show);
        dest.writeInt(this.id);
        // The supplier id is written as a long, so the readers must use readLong here rather than
        // readInt.
        dest.writeLong(this.supplierOrgId);
    }

    /**
     * Builds a new instance from a Parcel with the same read sequence as readFromParcel; CREATOR
     * calls this constructor.
     */
    public PurchaseHomeBean(Parcel in) {
        this.deliverCount = in.readInt();
        this.org_id = in.readInt();
        this.shelvesCount = in.readInt();
        this.manufacturer = in.readString();
        this.org_imags = in.readString();
        this.show = in.readString();
        this.id = in.readInt();
        this.supplierOrgId = in.readLong();
    }

    /**
     * Used by the Android framework to rebuild instances: createFromParcel passes the Parcel to
     * the Parcel constructor, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<PurchaseHomeBean> CREATOR = new Creator<PurchaseHomeBean>() {
        @Override
        public PurchaseHomeBean createFromParcel(Parcel source) {
            return new PurchaseHomeBean(source);
        }

        @Override
        public PurchaseHomeBean[] newArray(int size) {
            return new PurchaseHomeBean[size];
        }
    };
}
