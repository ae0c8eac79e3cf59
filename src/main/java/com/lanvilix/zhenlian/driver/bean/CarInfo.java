/*
 * Holds one driver's car and identity record as eighteen nullable strings and carries it between
 * Android components through the Parcelable mechanism. Values enter through the setters or the
 * Parcel constructor, and leave through the getters or writeToParcel. writeToParcel and the Parcel
 * constructor share one fixed field order: a value written in slot n is read back into whatever
 * field sits in slot n, so the two lists must change together. Nothing is parsed or checked, so
 * times and image or number values stay exactly as given.
 */
package com.lanvilix.zhenlian.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a String, the time fields included, so a caller that needs a date or a comparison
 * must parse it itself; a field never set stays null.
 */
public class CarInfo implements Parcelable {
    private String uid;
    private String city;
    private String driverName;
    private String plateNumber;
    private String firstGetlicenseTime;
    private String carType;
    private String carOwner;
    private String carRegistTime;
    private String drivingLicense;
    private String driversLicense;
    private String idcardFront;
    private String idcardReverse;
    private String idcard;
    private String createTime;
    private String modifyTime;
    private String cityCode;
    private String drivingLicenseBack;//行驶证背面照片
    private String driversLicenseBack;//驾驶证背面照片

    /**
     * Leaves all eighteen fields null until their setters are called.
     */
    public CarInfo() {
    }

    public String getCarOwner() {
        return carOwner;
    }

    public String getCarRegistTime() {
        return carRegistTime;
    }

    public String getCarType() {
        return carType;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriversLicense() {
        return driversLicense;
    }

    public String getDriversLicenseBack() {
        return driversLicenseBack;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public String getDrivingLicenseBack() {
        return drivingLicenseBack;
    }

    public String getFirstGetlicenseTime() {
        return firstGetlicenseTime;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getIdcardFront() {
        return idcardFront;
    }

    public String getIdcardReverse() {
        return idcardReverse;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getUid() {
        return uid;
    }

    public void setCarOwner(String carOwner) {
        this.carOwner = carOwner;
    }

    public void setCarRegistTime(String carRegistTime) {
        this.carRegistTime = carRegistTime;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriversLicense(String driversLicense) {
        this.driversLicense = driversLicense;
    }

    public void setDriversLicenseBack(String driversLicenseBack) {
        this.driversLicenseBack = driversLicenseBack;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public void setDrivingLicenseBack(String drivingLicenseBack) {
        this.drivingLicenseBack = drivingLicenseBack;
    }

    public void setFirstGetlicenseTime(String firstGetlicenseTime) {
        this.firstGetlicenseTime = firstGetlicenseTime;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIdcardFront(String idcardFront) {
        this.idcardFront = idcardFront;
    }

    public void setIdcardReverse(String idcardReverse) {
        this.idcardReverse = idcardReverse;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors, which fits because only
        // strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.uid);
        parcel.writeString(this.city);
        parcel.writeString(this.driverName);
        parcel.writeString(this.plateNumber);
        parcel.writeString(this.firstGetlicenseTime);
        parcel.writeString(this.carType);
        parcel.writeString(this.carOwner);
        parcel.writeString(this.carRegistTime);
        parcel.writeString(this.drivingLicense);
        parcel.writeString(this.driversLicense);
        parcel.writeString(this.idcardFront);
        parcel.writeString(this.idcardReverse);
        parcel.writeString(this.idcard);
        parcel.writeString(this.createTime);
        parcel.writeString(this.modifyTime);
        parcel.writeString(this.cityCode);
        parcel.writeString(this.drivingLicenseBack);
        parcel.writeString(this.driversLicenseBack);
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them; reading fewer, more,
     * or in another order misaligns every field after the first difference.
     */
    public  CarInfo(Parcel parcel) {
        this.uid = parcel.readString();
        this.city = parcel.readString();
        this.driverName = parcel.readString();
        this.plateNumber = parcel.readString();
        this.firstGetlicenseTime = parcel.readString();
        this.carType = parcel.readString();
        this.carOwner = parcel.readString();
        this.carRegistTime = parcel.readString();
        this.drivingLicense = parcel.readString();
        this.driversLicense = parcel.readString();
        this.idcardFront = parcel.readString();
        this.idcardReverse = parcel.readString();
        this.idcard = parcel.readString();
        this.createTime = parcel.readString();
        this.modifyTime = parcel.readString();
        this.cityCode = parcel.readString();
        this.drivingLicenseBack = parcel.readString();
        this.driversLicenseBack = parcel.readString();
    }

    /**
     * Android looks up this static field by name to rebuild a CarInfo from a parcel, so it must
     * stay public, static, final and named CREATOR.
     */
    public static final Parcelable.Creator<CarInfo> CREATOR = new Parcelable.Creator<CarInfo>() {
        @Override
        public CarInfo createFromParcel(Parcel parcel) {
            return new CarInfo( parcel);
        }

        @Override
        public CarInfo[] newArray(int i) {
            return new CarInfo[i];
        }
    };
}
