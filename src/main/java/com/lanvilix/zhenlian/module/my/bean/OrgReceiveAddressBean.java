/*
 * Holds one receiving address of an organisation and moves it between Android components as a
 * Parcel. The address includes region names with their numeric ids, contact details and several
 * flag values. writeToParcel writes all sixteen fields in a fixed order, and both the Parcel
 * constructor and readFromParcel read them back in that same order. A field added or moved in one
 * of these three must therefore be added or moved identically in the other two. CREATOR rebuilds
 * instances through the Parcel constructor, and getReceiverFullAddress joins the stored parts into
 * one display line.
 */
package com.lanvilix.zhenlian.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrgReceiveAddressBean implements Parcelable {
    /**
     * id is a boxed Integer, like oemAppid and userId, so it can be null. These three go through
     * writeValue and readValue, which carry a null through the Parcel.
     */
    private Integer id;
    private Integer oemAppid;
    private long orgId;
    private String receiveName;
    private String province;
    private String city;
    private String area;
    private String addr;
    private int defaultFlag;
    private String mobile;
    private String customerName;
    private int provinceId;
    private int cityId;
    private int areaId;
    private Integer userId;
    private int addrType;
    public String getAddr() {
        return addr;
    }

    public int getAddrType() {
        return addrType;
    }

    public String getArea() {
        return area;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getCity() {
        return city;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }

    public Integer getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public Integer getOemAppid() {
        return oemAppid;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getProvince() {
        return province;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    /**
     * Joins province, city and area with no separator, then adds one space and addr. For province
     * "P", city "C", area "A" and addr "12 Road" it returns "PCA 12 Road". Java string
     * concatenation appends any null part as the text "null".
     */
    public String getReceiverFullAddress(){
        return province+city+area+" "+addr;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAddrType(int addrType) {
        this.addrType = addrType;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDefaultFlag(int defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOemAppid(Integer oemAppid) {
        this.oemAppid = oemAppid;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Leaves the Integer and String fields null and the primitive numbers 0 until the setters fill
     * them.
     */
    public OrgReceiveAddressBean(){

    }
    /**
     * Writes id, oemAppid and userId first and then the rest, which is not the declaration order,
     * so every reader must follow this sequence rather than the field list. The flags argument is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.oemAppid);
        dest.writeValue(this.userId);
        dest.writeLong(this.orgId);
        dest.writeString(this.receiveName);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.addr);
        dest.writeInt(this.defaultFlag);
        dest.writeString(this.mobile);
        dest.writeString(this.customerName);
        dest.writeInt(this.provinceId);
        dest.writeInt(this.cityId);
        dest.writeInt(this.areaId);
        dest.writeInt(this.addrType);
    }

    /**
     * Refills an existing instance using the same reads as the Parcel constructor. The Parcel must
     * be positioned at data written by writeToParcel, or values land in the wrong fields.
     */
    public void readFromParcel(Parcel source) {
        // The Integer class loader lets readValue resolve the boxed value, and the cast accepts
        // either an Integer or null.
        this.id = (Integer) source.readValue(Integer.class.getClassLoader());
        this.oemAppid = (Integer) source.readValue(Integer.class.getClassLoader());
        this.userId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.orgId = source.readLong();
        this.receiveName = source.readString();
        this.province = source.readString();
        this.city = source.readString();
        this.area = source.readString();
        this.addr = source.readString();
        this.defaultFlag = source.readInt();
        this.mobile = source.readString();
        this.customerName = source.readString();
        this.provinceId = source.readInt();
        this.cityId = source.readInt();
        this.areaId = source.readInt();
        this.addrType = source.readInt();
    }

    /**
     * Reads from the given Parcel in exactly the writeToParcel order, even though the parameter is
     * named dest.
     */
    public OrgReceiveAddressBean(Parcel dest) {
        this.id = (Integer) dest.readValue(Integer.class.getClassLoader());
        this.oemAppid = (Integer) dest.readValue(Integer.class.getClassLoader());
        this.userId = (Integer) dest.readValue(Integer.class.getClassLoader());
        this.orgId = dest.readLong();
        this.receiveName = dest.readString();
        this.province = dest.readString();
        this.city = dest.readString();
        this.area = dest.readString();
        this.addr = dest.readString();
        this.defaultFlag = dest.readInt();
        this.mobile = dest.readString();
        this.customerName = dest.readString();
        this.provinceId = dest.readInt();
        this.cityId = dest.readInt();
        this.areaId = dest.readInt();
        this.addrType = dest.readInt();
    }

    /**
     * The Android Parcelable contract needs this public static CREATOR. createFromParcel delegates
     * to the Parcel constructor, and newArray returns an array of the requested size filled with
     * nulls.
     */
    public static final Creator<OrgReceiveAddressBean> CREATOR = new Creator<OrgReceiveAddressBean>() {
        @Override
        public OrgReceiveAddressBean createFromParcel(Parcel source) {
            return new OrgReceiveAddressBean(source);
        }

        @Override
        public OrgReceiveAddressBean[] newArray(int size) {
            return new OrgReceiveAddressBean[size];
        }
    };
}
