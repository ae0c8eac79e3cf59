/*
 * Read-only record of one check, with creation time, creator name and phone, all as strings.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class CourseCheckedRecordResultBean {
    private String createTime;
    private String createUserName;
    private String phone;

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getPhone() {
        return phone;
    }
}
