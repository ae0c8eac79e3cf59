/*
 * Editable address record: contact name and phone, province, city and county IDs and names, a
 * detail line, a combined address string, a default flag and an id. It is Parcelable, so one
 * address can be handed between Android components. The protected Parcel constructor reads the
 * twelve fields in the exact order writeToParcel writes them.
 */
package com.lanvilix.zhenlian.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiveAddressBean implements Parcelable {
    private String address;
    private int cityId;
    private String cityName;
    private int countyId;
    private String countyName;
    private String detail;
    /**
     * id has a getter but no setter, so callers get it only from a parceled or otherwise filled
     * instance.
     */
    private int id;
    /**
     * isDefault is an int rather than a boolean, and this class places no limit on its values.
     */
    private int isDefault;
    private String name;
    private String phone;
    /**
     * provinceId is a boxed Integer, unlike cityId and countyId, so it can be null. For that
     * reason it is parceled with writeValue and readValue rather than writeInt.
     */
    private Integer provinceId;
    private String provinceName;

    public ReceiveAddressBean() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getId() {
        return id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    protected ReceiveAddressBean(Parcel in) {
        this.address = in.readString();
        this.cityId = in.readInt();
        this.cityName = in.readString();
        this.countyId = in.readInt();
        this.countyName = in.readString();
        this.detail = in.readString();
        this.id = in.readInt();
        this.isDefault = in.readInt();
        this.name = in.readString();
        this.phone = in.readString();
        // readValue returns the Integer that writeValue stored, or null if null was written. A
        // plain readInt here would read writeValue's type tag instead and shift every later read,
        // including provinceName.
        this.provinceId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.provinceName = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in declaration order. The Parcel constructor must be changed together with
     * this method.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeInt(this.cityId);
        dest.writeString(this.cityName);
        dest.writeInt(this.countyId);
        dest.writeString(this.countyName);
        dest.writeString(this.detail);
        dest.writeInt(this.id);
        dest.writeInt(this.isDefault);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        // writeValue stores a type tag before the value, so a null provinceId survives the round
        // trip. writeInt would unbox it and throw a NullPointerException on null.
        dest.writeValue(this.provinceId);
        dest.writeString(this.provinceName);
    }

    /**
     * The runtime uses this public static CREATOR to rebuild ReceiveAddressBean. newArray only
     * allocates.
     */
    public static final Creator<ReceiveAddressBean> CREATOR = new Creator<ReceiveAddressBean>() {
        @Override
        public ReceiveAddressBean createFromParcel(Parcel source) {
            return new ReceiveAddressBean(source);
        }

        @Override
        public ReceiveAddressBean[] newArray(int size) {
            return new ReceiveAddressBean[size];
        }
    };
}
