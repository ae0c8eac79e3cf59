/*
 * Shop details that can travel in a Parcel, such as an Intent extra. writeToParcel writes the
 * fields in one fixed order, and the Parcel constructor reads them back in that same order.
 * collection and followCount have setters; the rest are read-only.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MedShopInfo implements Parcelable {
    private int collection;
    private int followCount;
    private long orgId;
    private String shopAvatar;
    private String shopName;
    private String shopIntroduce;
    private String fullAddress;
    private String createTime;
    private String saleBrand;

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getShopAvatar() {
        return shopAvatar;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopIntroduce() {
        return shopIntroduce;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSaleBrand() {
        return saleBrand;
    }

    /**
     * Empty constructor for building an instance directly; all fields start null or 0.
     */
    public MedShopInfo() {
    }

    /**
     * Reads must match writeToParcel field for field: int, int, long, then six strings. A new
     * field must be added at the same position in both methods, or every later value shifts into
     * the wrong field.
     */
    protected MedShopInfo(Parcel in) {
        this.collection = in.readInt();
        this.followCount = in.readInt();
        this.orgId = in.readLong();
        this.shopAvatar = in.readString();
        this.shopName = in.readString();
        this.shopIntroduce = in.readString();
        this.fullAddress = in.readString();
        this.createTime = in.readString();
        this.saleBrand = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract the Parcel constructor depends on; reordering these lines
        // without reordering the reads would corrupt every field after the change.
        dest.writeInt(this.collection);
        dest.writeInt(this.followCount);
        dest.writeLong(this.orgId);
        dest.writeString(this.shopAvatar);
        dest.writeString(this.shopName);
        dest.writeString(this.shopIntroduce);
        dest.writeString(this.fullAddress);
        dest.writeString(this.createTime);
        dest.writeString(this.saleBrand);
    }

    /**
     * The Parcelable contract finds this public static field to rebuild instances, and newArray
     * lets arrays of shops be unparceled.
     */
    public static final Creator<MedShopInfo> CREATOR = new Creator<MedShopInfo>() {
        @Override
        public MedShopInfo createFromParcel(Parcel source) {
            return new MedShopInfo(source);
        }

        @Override
        public MedShopInfo[] newArray(int size) {
            return new MedShopInfo[size];
        }
    };
}
