/*
 * Request body for saving a course prescription: patient, doctor and price fields plus the list of
 * chosen course packages. The organisation is captured when the object is created, and clean
 * resets the rest for the next prescription.
 */
package com.lanvilix.zhenlian.module.working.bean;

import user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class BodyParameterCoursePrescriptionSave {

    public String id;
    /** 开方医生id */
    public int createUserId;
    /** 开方医生昵称 */
    public String createUserName;
    /** 病例 */
    public String illnessTreatment;
    /** 患者生日 */
    public String patientBirthday;
    /** 患者手机号码 */
    public String patientPhone;
    /** 患者性别 */
    public String patientSex;
    /** 患者昵称 */
    public String patientUserName;
    /** 患者id */
    public Integer patientUserId;
    /** 原价 */
    public double totalPrice;
    /** 实付价格 */
    public double payPrice;
    /** 问诊id */
    public int inquiryId;
    /** 是否会诊 */
    public int isConsultation;
    /** 会诊人id  可为空 */
    public Integer consultationUserId;
    /** 减免金额 */
    public double deratePrice;

    /** 支付类型 */
    public int payMent;

    /** 套餐详情 */
    public List<CoursePackageDetailBean> tcoursePriceList = new ArrayList<>();


    /** 套餐类型 */
    public String medicineType = "疗程";

    /**
     * Read from UserManager during construction, so org info must be present then, and later org
     * changes are not picked up by this object.
     */
    public Long orgId = UserManager.getInstance().getOrgInfo().getId();
    public String orgName = UserManager.getInstance().getOrgInfo().getOrgName();
    public int orderSource = 1;

    /**
     * Resets patient, doctor, price and package data but keeps id, isConsultation, payMent,
     * medicineType, orgId, orgName and orderSource. The list is emptied in place rather than
     * replaced.
     */
    public void clean() {
        this.createUserId = 0;
        this.createUserName = null;
        this.illnessTreatment = null;
        this.patientBirthday = null;
        this.patientPhone = null;
        this.patientSex = null;
        this.patientUserName = null;
        this.patientUserId = null;
        this.totalPrice = 0.00;
        this.payPrice = 0.00;
        this.inquiryId = 0;
        this.consultationUserId = null;
        this.deratePrice = 0.00;
        this.tcoursePriceList.clear();
    }
}
