/*
 * Holds the fields of one submitted prescription order: diagnosis text, user and patient ids, org
 * details, money amounts, and two lists of line beans reused from PrescriptionInfo. Every field
 * except orderSource is private and is set one by one through setters, with no checks and no
 * derived values. Totals, discounts and payment amounts must therefore be worked out by the caller
 * before they are stored here.
 */
package com.lanvilix.zhenlian.module.patients.bean;

import java.util.List;

/**
 * 开处方接口
 * 医生提交处方
 */
public class ObjectKaiChufang {
       //创建者id
        private String createUserId;
        //优惠金额
        private double derateMoney;
        //初步判断
        private String illnessReason;
        //治疗意见
        private String illnessResult;
        //处理方式
        private String illnessTreatment;
        //科室名字
        private String keshi;
        //开方机构名字
        private String sharedOrgName;
        //开方机构手机
        private String sharedOrgPhone;
        //订单来源，固定为1
        public int orderSource=1;
        //开方机构id
        private Integer sharedOrgId;
        //机构id
        private long loginOrgId;
        //用户id
        private int loginUserId;
        //病人id
        private String  patientId;
        //支付金额
        private double payMoney;
        //支付方式（1：微信 2：支付宝 3:自付 4：线下 5未支付）
        private String payment;

        /**
         * Extra cost lines, typed as PrescriptionInfo's nested bean, so the same objects can be
         * passed over unchanged.
         */
        private List<PrescriptionInfo.TadditionalCostListBean> tadditionalCostList;

        /**
         * Medicine lines of the prescription; OpenPerscriptionBean.getTinstitutionPrescriptionList
         * returns a list of this same element type.
         */
        private List<PrescriptionInfo.TinstitutionPrescriptionListBean> tinstitutionPrescriptionList;
        //总价
        private double totalPrice;
        /**
         * A whole count, unlike the double money fields; nothing in this class ties it to the size
         * of either list.
         */
        private int saleTotal;
        //使用天数
        private String useDay;

    public String getCreateUserId() {
        return createUserId;
    }

    public double getDerateMoney() {
        return derateMoney;
    }

    public String getIllnessReason() {
        return illnessReason;
    }

    public String getIllnessResult() {
        return illnessResult;
    }

    public String getIllnessTreatment() {
        return illnessTreatment;
    }

    public String getKeshi() {
        return keshi;
    }

    /**
     * Primitive, so an unset org id reads as 0, whereas getSharedOrgId returns null when it was
     * never set.
     */
    public long getLoginOrgId() {
        return loginOrgId;
    }

    public int getLoginUserId() {
        return loginUserId;
    }

    public int getOrderSource() {
        return orderSource;
    }

    /**
     * The patient id is kept as a String, although loginUserId is an int.
     */
    public String getPatientId() {
        return patientId;
    }

    /**
     * Not derived from totalPrice and derateMoney; it returns whatever the last setter call
     * stored.
     */
    public double getPayMoney() {
        return payMoney;
    }

    public String getPayment() {
        return payment;
    }

    public int getSaleTotal() {
        return saleTotal;
    }

    public Integer getSharedOrgId() {
        return sharedOrgId;
    }

    public String getSharedOrgName() {
        return sharedOrgName;
    }

    public String getSharedOrgPhone() {
        return sharedOrgPhone;
    }

    public List<PrescriptionInfo.TadditionalCostListBean> getTadditionalCostList() {
        return tadditionalCostList;
    }

    public List<PrescriptionInfo.TinstitutionPrescriptionListBean> getTinstitutionPrescriptionList() {
        return tinstitutionPrescriptionList;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getUseDay() {
        return useDay;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setDerateMoney(double derateMoney) {
        this.derateMoney = derateMoney;
    }

    public void setIllnessReason(String illnessReason) {
        this.illnessReason = illnessReason;
    }

    public void setIllnessResult(String illnessResult) {
        this.illnessResult = illnessResult;
    }

    public void setIllnessTreatment(String illnessTreatment) {
        this.illnessTreatment = illnessTreatment;
    }

    public void setKeshi(String keshi) {
        this.keshi = keshi;
    }

    public void setLoginOrgId(long loginOrgId) {
        this.loginOrgId = loginOrgId;
    }

    public void setLoginUserId(int loginUserId) {
        this.loginUserId = loginUserId;
    }

    /**
     * The argument is ignored: orderSource is set to 1 on every call, the value the field starts
     * with, so this setter cannot change it.
     */
    public void setOrderSource(int order) {
        this.orderSource=1;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setSaleTotal(int saleTotal) {
        this.saleTotal = saleTotal;
    }

    /**
     * Accepts null, which getSharedOrgId then returns as is.
     */
    public void setSharedOrgId(Integer sharedOrgId) {
        this.sharedOrgId = sharedOrgId;
    }

    public void setSharedOrgName(String sharedOrgName) {
        this.sharedOrgName = sharedOrgName;
    }

    public void setSharedOrgPhone(String sharedOrgPhone) {
        this.sharedOrgPhone = sharedOrgPhone;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up in this object.
     */
    public void setTadditionalCostList(List<PrescriptionInfo.TadditionalCostListBean> tadditionalCostList) {
        this.tadditionalCostList = tadditionalCostList;
    }

    public void setTinstitutionPrescriptionList(List<PrescriptionInfo.TinstitutionPrescriptionListBean> tinstitutionPrescriptionList) {
        this.tinstitutionPrescriptionList = tinstitutionPrescriptionList;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUseDay(String useDay) {
        this.useDay = useDay;
    }
}
