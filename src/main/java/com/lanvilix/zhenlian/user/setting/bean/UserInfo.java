package com.lanvilix.zhenlian.user.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.user.wallet.bean.UserBalance;

import java.util.List;

/** The logged-in user with the organisation data the server sends along; kept by UserManager. */
public class UserInfo implements Parcelable {
    private String address;
    private String avatar;
    private int id;
    private String userId;
    private int integral;
    private int experience;
    private String loginName;
    private String orgName;
    private Long orgId;
    private String orgAddress;
    private int provinceId;
    private int cityId;
    private int countyId;
    private String phone;
    private String regionName;
    private int roleId;
    private List<String> roleList;
    private String roleName;
    private String sex;
    private String userName;
    private String userPassword;
    private String access_token;
    private String refresh_token;
    private int approvalStatus;
    private boolean audit;
    private int isFirst;
    private int isCanOnline;
    private int is_clinic_owner;
    private int pharmacy;
    private int batchManage;
    private int caseManage;
    private int effectiveMustFill;
    private int isMedicinalProcess;
    private int openStock;
    private int printManufacturer;
    private int version;
    private String versionEndTime;
    private String verificationType;
    private OrgInfo.MedicineCenterRoomClinicBean medicineCenterRoomClinic;
    private UserBalance userBalance;
    private String orderId;
    private int orderStatus;
    private int driverRegistStatus;

    public UserInfo() {
    }

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public int getIntegral() {
        return integral;
    }

    public int getExperience() {
        return experience;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getOrgName() {
        return orgName;
    }

    public Long getOrgId() {
        return orgId;
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegionName() {
        return regionName;
    }

    public int getRoleId() {
        return roleId;
    }

    public List<String> getRoleList() {
        return roleList;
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

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public boolean isAudit() {
        return audit;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public int getIsCanOnline() {
        return isCanOnline;
    }

    public int getIs_clinic_owner() {
        return is_clinic_owner;
    }

    public int getPharmacy() {
        return pharmacy;
    }

    public int getBatchManage() {
        return batchManage;
    }

    public int getCaseManage() {
        return caseManage;
    }

    public int getEffectiveMustFill() {
        return effectiveMustFill;
    }

    public int getIsMedicinalProcess() {
        return isMedicinalProcess;
    }

    public int getOpenStock() {
        return openStock;
    }

    public int getPrintManufacturer() {
        return printManufacturer;
    }

    public int getVersion() {
        return version;
    }

    public String getVersionEndTime() {
        return versionEndTime;
    }

    public String getVerificationType() {
        return verificationType;
    }

    public void setVerificationType(String verificationType) {
        this.verificationType = verificationType;
    }

    public OrgInfo.MedicineCenterRoomClinicBean getMedicineCenterRoomClinic() {
        return medicineCenterRoomClinic;
    }

    public UserBalance getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(UserBalance userBalance) {
        this.userBalance = userBalance;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setDriverRegistStatus(int driverRegistStatus) {
        this.driverRegistStatus = driverRegistStatus;
    }

    protected UserInfo(Parcel in) {
        this.address = in.readString();
        this.avatar = in.readString();
        this.id = in.readInt();
        this.userId = in.readString();
        this.integral = in.readInt();
        this.experience = in.readInt();
        this.loginName = in.readString();
        this.orgName = in.readString();
        this.orgId = (Long) in.readValue(Long.class.getClassLoader());
        this.orgAddress = in.readString();
        this.provinceId = in.readInt();
        this.cityId = in.readInt();
        this.countyId = in.readInt();
        this.phone = in.readString();
        this.regionName = in.readString();
        this.roleId = in.readInt();
        this.roleList = in.createStringArrayList();
        this.roleName = in.readString();
        this.sex = in.readString();
        this.userName = in.readString();
        this.userPassword = in.readString();
        this.access_token = in.readString();
        this.refresh_token = in.readString();
        this.approvalStatus = in.readInt();
        this.audit = in.readByte() != 0;
        this.isFirst = in.readInt();
        this.isCanOnline = in.readInt();
        this.is_clinic_owner = in.readInt();
        this.pharmacy = in.readInt();
        this.batchManage = in.readInt();
        this.caseManage = in.readInt();
        this.effectiveMustFill = in.readInt();
        this.isMedicinalProcess = in.readInt();
        this.openStock = in.readInt();
        this.printManufacturer = in.readInt();
        this.version = in.readInt();
        this.versionEndTime = in.readString();
        this.verificationType = in.readString();
        this.medicineCenterRoomClinic = in.readParcelable(OrgInfo.MedicineCenterRoomClinicBean.class.getClassLoader());
        this.userBalance = in.readParcelable(UserBalance.class.getClassLoader());
        this.orderId = in.readString();
        this.orderStatus = in.readInt();
        this.driverRegistStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.avatar);
        dest.writeInt(this.id);
        dest.writeString(this.userId);
        dest.writeInt(this.integral);
        dest.writeInt(this.experience);
        dest.writeString(this.loginName);
        dest.writeString(this.orgName);
        dest.writeValue(this.orgId);
        dest.writeString(this.orgAddress);
        dest.writeInt(this.provinceId);
        dest.writeInt(this.cityId);
        dest.writeInt(this.countyId);
        dest.writeString(this.phone);
        dest.writeString(this.regionName);
        dest.writeInt(this.roleId);
        dest.writeStringList(this.roleList);
        dest.writeString(this.roleName);
        dest.writeString(this.sex);
        dest.writeString(this.userName);
        dest.writeString(this.userPassword);
        dest.writeString(this.access_token);
        dest.writeString(this.refresh_token);
        dest.writeInt(this.approvalStatus);
        dest.writeByte(this.audit ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isFirst);
        dest.writeInt(this.isCanOnline);
        dest.writeInt(this.is_clinic_owner);
        dest.writeInt(this.pharmacy);
        dest.writeInt(this.batchManage);
        dest.writeInt(this.caseManage);
        dest.writeInt(this.effectiveMustFill);
        dest.writeInt(this.isMedicinalProcess);
        dest.writeInt(this.openStock);
        dest.writeInt(this.printManufacturer);
        dest.writeInt(this.version);
        dest.writeString(this.versionEndTime);
        dest.writeString(this.verificationType);
        dest.writeParcelable(this.medicineCenterRoomClinic, flags);
        dest.writeParcelable(this.userBalance, flags);
        dest.writeString(this.orderId);
        dest.writeInt(this.orderStatus);
        dest.writeInt(this.driverRegistStatus);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
