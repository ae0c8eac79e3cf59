/*
 * Carries totalPrice, six strings and the where value between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two must be changed together.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PatientEntity implements Parcelable {
    private double totalPrice;
    private String userInfo;
    private String medicineType;
    private String illnessReason;
    private String illnessResult;
    private String institutionId;
    private String signImg;

    /**
     * Starts at -1 and stays there unless setWhere is called or a parcel supplies another value.
     */
    private int where = -1;

    public String getIllnessReason() {
        return illnessReason;
    }

    public String getIllnessResult() {
        return illnessResult;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public String getSignImg() {
        return signImg;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public int getWhere() {
        return where;
    }

    public void setIllnessReason(String illnessReason) {
        this.illnessReason = illnessReason;
    }

    public void setIllnessResult(String illnessResult) {
        this.illnessResult = illnessResult;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public void setWhere(int where) {
        this.where = where;
    }

    /**
     * A value of 0 means the parcelled content holds no file descriptors, which fits because only
     * a double, strings and an int are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcels are untyped streams, so adding, removing or reordering a write without the matching
     * read in the Parcel constructor shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(totalPrice);
        dest.writeString(userInfo);
        dest.writeString(medicineType);
        dest.writeString(illnessReason);
        dest.writeString(illnessResult);
        dest.writeString(institutionId);
        dest.writeString(signImg);
        dest.writeInt(where);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances, so it must
     * keep that name.
     */
    public static final Creator<PatientEntity> CREATOR = new Creator<PatientEntity>() {
        @Override
        public PatientEntity createFromParcel(Parcel in) {
            return new PatientEntity(in);
        }

        @Override
        public PatientEntity[] newArray(int size) {
            return new PatientEntity[size];
        }
    };

    /**
     * Leaves where at -1 and every other field at 0 or null.
     */
    public PatientEntity(){}

    public PatientEntity(Parcel in) {
        totalPrice = in.readDouble();
        userInfo = in.readString();
        medicineType = in.readString();
        illnessReason = in.readString();
        illnessResult = in.readString();
        institutionId = in.readString();
        signImg = in.readString();
        where = in.readInt();
    }

}
