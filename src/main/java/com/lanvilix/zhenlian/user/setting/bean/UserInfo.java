package com.lanvilix.zhenlian.user.setting.bean;

import java.util.List;

public class UserInfo {
    private String address;
    private String avatar;
    private int id;
    private int integral;
    private String loginName;
    private String orgName;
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

    public UserInfo() {
    }

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getId() {
        return id;
    }

    public int getIntegral() {
        return integral;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPhone() {
        return phone;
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
}
