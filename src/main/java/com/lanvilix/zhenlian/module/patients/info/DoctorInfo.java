/*
 * Read-only doctor record that can pass between Android components as a Parcelable. A Parcel has
 * no field names, so writeToParcel and the Parcel constructor must list the same fields in the
 * same order with matching int or string calls. CREATOR is the entry point Android uses to rebuild
 * instances. The public no-argument constructor leaves every field at its default, so values come
 * only from a parcel or from outside this class.
 */
package com.lanvilix.zhenlian.module.patients.info;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorInfo implements Parcelable {
    private String address;
    private int allDataPrivacy;
    private int cityId;
    private int countyId;
    private String dptName;
    private String email;
    private int id;
    private String identityId;
    private String loginName;
    private String phone;
    private int provinceId;
    private String roleName;
    private String sex;
    private String userName;
    private String userPassword;

    public String getAddress() {
        return address;
    }

    public int getAllDataPrivacy() {
        return allDataPrivacy;
    }

    public int getCityId() {
        return cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    public String getDptName() {
        return dptName;
    }

    public String getEmail() {
        return email;
    }

    public int getId() {
        return id;
    }

    public String getIdentityId() {
        return identityId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPhone() {
        return phone;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getSex() {
        return sex;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public DoctorInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field needs a read and a write at the
     * same position in both methods; otherwise every later field shifts, and for example a string
     * read where an int was written garbles the rest.
     */
    protected DoctorInfo(Parcel in) {
        this.address = in.readString();
        this.allDataPrivacy = in.readInt();
        this.cityId = in.readInt();
        this.countyId = in.readInt();
        this.dptName = in.readString();
        this.email = in.readString();
        this.id = in.readInt();
        this.identityId = in.readString();
        this.loginName = in.readString();
        this.phone = in.readString();
        this.provinceId = in.readInt();
        this.roleName = in.readString();
        this.sex = in.readString();
        this.userName = in.readString();
        this.userPassword = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeInt(this.allDataPrivacy);
        dest.writeInt(this.cityId);
        dest.writeInt(this.countyId);
        dest.writeString(this.dptName);
        dest.writeString(this.email);
        dest.writeInt(this.id);
        dest.writeString(this.identityId);
        dest.writeString(this.loginName);
        dest.writeString(this.phone);
        dest.writeInt(this.provinceId);
        dest.writeString(this.roleName);
        dest.writeString(this.sex);
        dest.writeString(this.userName);
        dest.writeString(this.userPassword);
    }

    public static final Creator<DoctorInfo> CREATOR = new Creator<DoctorInfo>() {
        @Override
        public DoctorInfo createFromParcel(Parcel source) {
            return new DoctorInfo(source);
        }

        @Override
        public DoctorInfo[] newArray(int size) {
            // Lets Android allocate typed arrays when an array of DoctorInfo is unparcelled.
            return new DoctorInfo[size];
        }
    };
}
