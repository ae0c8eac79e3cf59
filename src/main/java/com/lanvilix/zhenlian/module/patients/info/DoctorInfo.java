package com.lanvilix.zhenlian.module.patients.info;

public class DoctorInfo {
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
}
