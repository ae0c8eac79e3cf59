/*
 * Request body for course package queries, with one constructor for each of three query shapes.
 * orgId, status and keyWord belong to BaseReqBody.
 */
package com.lanvilix.zhenlian.module.working.bean;

import user.UserManager;

import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

public class BodyParameterCourseManagement extends BaseReqBody {


    /**
     * 套餐名称
     */
    public String packageName;
    /**
     * 套餐编码
     */
    public Integer packageId;
    public String medicineType;
    public String typeName;
    /**
     * 课程名称
     */
    public String courseName;

    /**
     * The first two constructors take orgId from the logged-in organisation, so UserManager must
     * already hold org info. The third sets no orgId and fixes medicineType to 疗程.
     */
    public BodyParameterCourseManagement(String packageName, Integer status) {
        super(true);
        orgId = UserManager.getInstance().getOrgInfo().getId();
        this.packageName = packageName;
        this.status = status;
    }
    public BodyParameterCourseManagement(Integer packageId) {
        super(true);
        orgId = UserManager.getInstance().getOrgInfo().getId();
        this.packageId = packageId;
    }
    public BodyParameterCourseManagement(String courseName, Integer status, String keyWord) {
        super(true);
        this.medicineType = "疗程";
        this.courseName = courseName;
        this.status = status;
        this.keyWord = keyWord;
    }


}
