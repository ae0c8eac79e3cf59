/*
 * Holds one patient's profile: contact details, region ids, tags, allergy and memo, with a getter
 * and setter for each field. It travels between Android components as a Parcelable. writeToParcel
 * writes the sixteen fields in a fixed order, and the Parcel constructor reads them back in that
 * same order. CREATOR calls that constructor to rebuild instances and arrays. Birthday,
 * registration time and sex are kept as plain strings, exactly as set.
 */
package com.lanvilix.zhenlian.module.patients.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 患者；服务端的 JSON 经 setter 填入
 */
public class PatientsInfo implements Parcelable {
    private String address;
    private String allergy;
    private String birthday;
    /**
     * Province, city and county ids are stored apart from regionName; nothing here keeps the ids
     * and the name consistent.
     */
    private int cityId;
    private int countyId;
    private int id;
    /**
     * Kept as an int rather than a boolean and parcelled with writeInt; this class gives no
     * meaning to particular values.
     */
    private int isSelected;
    private String memo;
    private String phone;
    private int provinceId;
    private String regionName;
    private String registerTime;
    private String sex;
    private String shortName;
    /**
     * A single string; this class never splits it into separate tags.
     */
    private String tags;
    private String userName;

    /**
     * Leaves every string null and every id zero until the setters run.
     */
    public PatientsInfo() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAllergy() {
        return allergy;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, strings with readString and ids
     * with readInt. Adding, removing or reordering a field means changing both methods together,
     * or every later value shifts into the wrong field.
     */
    protected PatientsInfo(Parcel in) {
        this.address = in.readString();
        this.allergy = in.readString();
        this.birthday = in.readString();
        this.cityId = in.readInt();
        this.countyId = in.readInt();
        this.id = in.readInt();
        this.isSelected = in.readInt();
        this.memo = in.readString();
        this.phone = in.readString();
        this.provinceId = in.readInt();
        this.regionName = in.readString();
        this.registerTime = in.readString();
        this.sex = in.readString();
        this.shortName = in.readString();
        this.tags = in.readString();
        this.userName = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout and must mirror the Parcel constructor field for
        // field. Null strings are allowed, since writeString and readString carry null through.
        dest.writeString(this.address);
        dest.writeString(this.allergy);
        dest.writeString(this.birthday);
        dest.writeInt(this.cityId);
        dest.writeInt(this.countyId);
        dest.writeInt(this.id);
        dest.writeInt(this.isSelected);
        dest.writeString(this.memo);
        dest.writeString(this.phone);
        dest.writeInt(this.provinceId);
        dest.writeString(this.regionName);
        dest.writeString(this.registerTime);
        dest.writeString(this.sex);
        dest.writeString(this.shortName);
        dest.writeString(this.tags);
        dest.writeString(this.userName);
    }

    /**
     * Android looks up this static field by name to recreate patients from a parcel; newArray only
     * allocates the array, leaving every slot null.
     */
    public static final Creator<PatientsInfo> CREATOR = new Creator<PatientsInfo>() {
        @Override
        public PatientsInfo createFromParcel(Parcel source) {
            return new PatientsInfo(source);
        }

        @Override
        public PatientsInfo[] newArray(int size) {
            return new PatientsInfo[size];
        }
    };
}
