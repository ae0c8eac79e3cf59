/*
 * Request body holding a wide set of optional fields for HTTP calls, where each caller sets only
 * what its endpoint needs and leaves the rest null. The no-arg constructor, and the flag
 * constructor given false, prefill user id, user name and organisation id and name from the
 * UserManager singleton. Its user and org info must therefore be loaded before such a body is
 * built. The class is Parcelable so it can pass between Android components, and the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.lanvilix.zhenlian.utils.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import user.UserManager;

/**
 * 基础请求实体
 */

public class BaseReqBody implements Parcelable {

    /**
     * The prefilling constructor fills both userid and userId with the same id, so whichever name
     * an endpoint reads holds a value.
     */
    public Integer userid;
    public Integer userId;
    public Long orgId;
    public String orgName;
    public String orgAddress;
    public String vcode;
    public String phone;
    public String sex;
    public String name;
    public String userName;
    public String birthday;
    public String address;
    public String avatar;
    public String password;
    public String orderId;
    public String orderNo;
    public Integer orderStatus;
    public Integer type;
    public Integer createUserId;
    public String startTime;
    public String endTime;
    public String keyWord;
    public String searchKeyWord;
    public Integer status;
    public Integer isDel;
    public String title;
    public String content;
    public String medicineId;
    public Integer version;
    public String isPay;
    public Integer showEntrance;
    public Integer sharedOrgId;
    public String sharedOrgName;
    public String sharedOrgPhone;
    public Integer provinceId;
    public Integer cityId;
    public Integer countyId;
    public Double longitude;
    public Double latitude;
    public Integer prescriptionStatus;
    public Integer institutionId;

    /**
     * Delegates with false, which means user and org data are prefilled.
     */
    public BaseReqBody() {
        this(false);
    }

    /**
     * 基础请求实体 有参
     *
     * @param hasUserData:是够不包含一些用户信息
     */
    public BaseReqBody(boolean hasUserData) {
        // The flag works in reverse: false fills the user and org fields, while true leaves every
        // field null. The results of getUserInfo and getOrgInfo are dereferenced directly, so
        // building with false needs both to be non-null, or a NullPointerException is thrown.
        if (!hasUserData) {
            userid = UserManager.getInstance().getUserInfo().getId();
            userId = UserManager.getInstance().getUserInfo().getId();
            userName=UserManager.getInstance().getUserInfo().getUserName();
            orgId=UserManager.getInstance().getOrgInfo().getId();
            orgName=UserManager.getInstance().getOrgInfo().getOrgName();
        }
    }


    /**
     * Reads must follow writeToParcel field by field. Reading one value out of place shifts every
     * later field and can cause a ClassCastException on the boxed casts. Boxed numbers use
     * readValue so that null values survive the round trip, which primitive reads such as readInt
     * could not carry.
     */
    public BaseReqBody(Parcel in) {
        userid = (Integer) in.readValue(Integer.class.getClassLoader());
        userId = (Integer) in.readValue(Integer.class.getClassLoader());
        orgId = (Long) in.readValue(Long.class.getClassLoader());
        orgName = in.readString();
        orgAddress = in.readString();
        vcode = in.readString();
        phone = in.readString();
        sex = in.readString();
        name = in.readString();
        userName = in.readString();
        birthday = in.readString();
        address = in.readString();
        avatar = in.readString();
        password = in.readString();
        orderId = in.readString();
        orderNo = in.readString();
        orderStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        createUserId = (Integer) in.readValue(Integer.class.getClassLoader());
        startTime = in.readString();
        endTime = in.readString();
        keyWord = in.readString();
        searchKeyWord = in.readString();
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        isDel = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        content = in.readString();
        medicineId = in.readString();
        version = (Integer) in.readValue(Integer.class.getClassLoader());
        isPay = in.readString();
        showEntrance = (Integer) in.readValue(Integer.class.getClassLoader());
        sharedOrgId = (Integer) in.readValue(Integer.class.getClassLoader());
        sharedOrgName = in.readString();
        sharedOrgPhone = in.readString();
        provinceId = (Integer) in.readValue(Integer.class.getClassLoader());
        cityId = (Integer) in.readValue(Integer.class.getClassLoader());
        countyId = (Integer) in.readValue(Integer.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        prescriptionStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        institutionId = (Integer) in.readValue(Integer.class.getClassLoader());
    }



@Override
public int describeContents() {
        return 0;
        }

@Override
public void writeToParcel(Parcel dest, int flags) {
        // Nullable Integer, Long and Double fields use writeValue, which tags each value with its
        // type and accepts null, while String fields use writeString. A new field has to be added
        // at the same position here and in the Parcel constructor, or parcels written and read by
        // the two will not match.
        dest.writeValue(userid);
        dest.writeValue(userId);
        dest.writeValue(orgId);
        dest.writeString(orgName);
        dest.writeString(orgAddress);
        dest.writeString(vcode);
        dest.writeString(phone);
        dest.writeString(sex);
        dest.writeString(name);
        dest.writeString(userName);
        dest.writeString(birthday);
        dest.writeString(address);
        dest.writeString(avatar);
        dest.writeString(password);
        dest.writeString(orderId);
        dest.writeString(orderNo);
        dest.writeValue(orderStatus);
        dest.writeValue(type);
        dest.writeValue(createUserId);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(keyWord);
        dest.writeString(searchKeyWord);
        dest.writeValue(status);
        dest.writeValue(isDel);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(medicineId);
        dest.writeValue(version);
        dest.writeString(isPay);
        dest.writeValue(showEntrance);
        dest.writeValue(sharedOrgId);
        dest.writeString(sharedOrgName);
        dest.writeString(sharedOrgPhone);
        dest.writeValue(provinceId);
        dest.writeValue(cityId);
        dest.writeValue(countyId);
        dest.writeValue(longitude);
        dest.writeValue(latitude);
        dest.writeValue(prescriptionStatus);
        dest.writeValue(institutionId);
    }

    /**
     * Android uses this to rebuild instances from a Parcel, and it hands each one to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<BaseReqBody> CREATOR = new Parcelable.Creator<BaseReqBody>() {
        @Override
        public BaseReqBody createFromParcel(Parcel in) {
            return new BaseReqBody(in);
        }

        @Override
        public BaseReqBody[] newArray(int size) {
            // Returns an array of the requested size whose elements are all null.
            return new BaseReqBody[size];
        }
    };



}
