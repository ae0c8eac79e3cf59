/*
 * Holds one user role record and can cross Android component boundaries as a Parcelable. Its eight
 * fields mix int and String types and have plain getters and setters. writeToParcel and the Parcel
 * constructor handle the fields in declaration order, and CREATOR calls that constructor when
 * unpacking, so both sequences must change together.
 */
package com.lanvilix.zhenlian.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @描述：登录后角色信息
 */
public class UserRoleBean implements Parcelable {

    private int id;
    private String roleId;
    private String roleName;
    private String roleDes;
    private int orgId;
    private int roleType;
    private int businessType;
    /**
     * A single String rather than a list type, so any structure inside it is left for callers to
     * parse.
     */
    private String roleList;

    /**
     * No-arg constructor leaves the ints at 0 and the Strings null until the setters fill them.
     */
    public UserRoleBean() {
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getId() {
        return id;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getRoleDes() {
        return roleDes;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleList() {
        return roleList;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setRoleDes(String roleDes) {
        this.roleDes = roleDes;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleList(String roleList) {
        this.roleList = roleList;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.roleId);
        dest.writeString(this.roleName);
        dest.writeString(this.roleDes);
        dest.writeInt(this.orgId);
        dest.writeInt(this.roleType);
        dest.writeInt(this.businessType);
        dest.writeString(this.roleList);
    }

    /**
     * Reads the ints and Strings in exactly the order writeToParcel produced them; a null String
     * comes back as null.
     */
    public UserRoleBean(Parcel in) {
        this.id = in.readInt();
        this.roleId = in.readString();
        this.roleName = in.readString();
        this.roleDes = in.readString();
        this.orgId = in.readInt();
        this.roleType = in.readInt();
        this.businessType = in.readInt();
        this.roleList = in.readString();
    }

    /**
     * Required public static field that Android uses to rebuild UserRoleBean objects and arrays
     * from a Parcel.
     */
    public static final Creator<UserRoleBean> CREATOR = new Creator<UserRoleBean>() {
        @Override
        public UserRoleBean createFromParcel(Parcel source) {
            return new UserRoleBean(source);
        }

        @Override
        public UserRoleBean[] newArray(int size) {
            return new UserRoleBean[size];
        }
    };
}
