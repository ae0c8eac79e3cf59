/*
 * Holds one advertisement record as plain fields with getters and setters, and lets it travel
 * between Android components as a Parcelable. writeToParcel flattens the eleven fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order,
 * so the two lists must change together. Nothing here validates or converts values, and unset
 * fields stay null strings or zero ints.
 */
package com.lanvilix.zhenlian.user.taxi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertisementInfo implements Parcelable {
    private String advId;
    private int advType;
    private int advPosition;
    private String advCityCode;
    private int advLinkType;
    private String advLink;
    private String advTitle;
    private String advContext;
    private String advImage;
    private String createTime;
    private String modifyTime;

    /**
     * Leaves every String null and every int 0 until the setters fill them.
     */
    public AdvertisementInfo(){

    }

    public String getAdvCityCode() {
        return advCityCode;
    }

    public String getAdvContext() {
        return advContext;
    }

    public String getAdvId() {
        return advId;
    }

    public String getAdvImage() {
        return advImage;
    }

    public String getAdvLink() {
        return advLink;
    }

    public int getAdvLinkType() {
        return advLinkType;
    }

    public int getAdvPosition() {
        return advPosition;
    }

    public String getAdvTitle() {
        return advTitle;
    }

    public int getAdvType() {
        return advType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setAdvCityCode(String advCityCode) {
        this.advCityCode = advCityCode;
    }

    public void setAdvContext(String advContext) {
        this.advContext = advContext;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public void setAdvImage(String advImage) {
        this.advImage = advImage;
    }

    public void setAdvLink(String advLink) {
        this.advLink = advLink;
    }

    public void setAdvLinkType(int advLinkType) {
        this.advLinkType = advLinkType;
    }

    public void setAdvPosition(int advPosition) {
        this.advPosition = advPosition;
    }

    public void setAdvTitle(String advTitle) {
        this.advTitle = advTitle;
    }

    public void setAdvType(int advType) {
        this.advType = advType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Returns 0 because the parcel carries no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes strings and ints in declaration order. A null string is written as null and comes
     * back as null, so unset text fields survive the round trip unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.advId);
        dest.writeInt(this.advType);
        dest.writeInt(this.advPosition);
        dest.writeString(this.advCityCode);
        dest.writeInt(this.advLinkType);
        dest.writeString(this.advLink);
        dest.writeString(this.advTitle);
        dest.writeString(this.advContext);
        dest.writeString(this.advImage);
        dest.writeString(this.createTime);
        dest.writeString(this.modifyTime);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A Parcel has no field names,
     * so swapping two reads of the same type would silently put values into the wrong fields, and
     * a type mismatch would misread everything after it.
     */
    public AdvertisementInfo(Parcel in) {
        this.advId = in.readString();
        this.advType = in.readInt();
        this.advPosition = in.readInt();
        this.advCityCode = in.readString();
        this.advLinkType = in.readInt();
        this.advLink = in.readString();
        this.advTitle = in.readString();
        this.advContext = in.readString();
        this.advImage = in.readString();
        this.createTime = in.readString();
        this.modifyTime = in.readString();
    }

    /**
     * Android looks up this public static field by its exact name to rebuild instances, so it must
     * keep that name and these modifiers.
     */
    public static final Creator<AdvertisementInfo> CREATOR = new Creator<AdvertisementInfo>() {
        @Override
        public AdvertisementInfo createFromParcel(Parcel source) {
            return new AdvertisementInfo(source);
        }

        @Override
        public AdvertisementInfo[] newArray(int size) {
            // The array comes back with the requested size and every slot null.
            return new AdvertisementInfo[size];
        }
    };
}
