/*
 * Carries the filters for one patient's record list, with orderSource set to 1 and del left at 0.
 */
package com.lanvilix.zhenlian.module.patients.bean;

import user.UserManager;

public class BodyParameterRecordList {

    //机构id
    public long orgId;
    //医生id
    public String createUserId;
    //开始日期
    public String startTime;
    //结束日期
    public String endTime;
    //病人id
    public int patientUserId;
    //是否删除 0没有删
    public int del=0;
    //来源
    public int orderSource;
    //所属科室
    public String keshi;

    public BodyParameterRecordList(int patientUserId,String createUserId,String startTime,String endTime,String keshi){
        this.patientUserId=patientUserId;
        //来源
        this.orderSource=1;
        this.createUserId=createUserId;
        this.startTime=startTime;
        this.endTime=endTime;
        this.keshi=keshi;
        // orgId is read from UserManager at construction, so the login org must already be set,
        // and later org changes do not update this object.
        orgId= UserManager.getInstance().getOrgInfo().getId();

    }



}
