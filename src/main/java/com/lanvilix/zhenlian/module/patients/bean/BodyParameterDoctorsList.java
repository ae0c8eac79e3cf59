/*
 * Holds the filters for a staff list query. The long constructor presets userType 2 and the org
 * id; the empty one leaves every field except needFilterRoleIds null.
 */
package com.lanvilix.zhenlian.module.patients.bean;

public class BodyParameterDoctorsList {

    public String dptId;//科室
    public String needFilterRoleIds="12";//过滤的角色编号
    public Integer userType;//用户类型（1：病人  2：员工3：超级管理员4：收银员）
    public String phone;//手机号码
    public String roleId;//角色id
    public String userName;//用户名
    public Long orgId;//所属机构的id

    public BodyParameterDoctorsList(){

    }
    public BodyParameterDoctorsList(long orgId){
        this.userType=2;
        this.orgId=orgId;
    }
}
