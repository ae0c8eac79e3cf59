/*
 * Holds one prescription with patient fields and a list of OrderPrescriptionDetailsEntity lines,
 * and every getter and setter stores or returns a field as is. Unlike OrderPrescriptionEntity,
 * setting the detail list builds no summary text, times stay unparsed strings and no patient age
 * is computed. SignPrescriptionEntity keeps two instances of this class side by side.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

import java.util.List;

public class SourcePrescriptionEntity {
    /**
     * createTime is stored as text, and no date parsing happens in this class.
     */
    private String createTime;
    /**
     * The setter keeps the caller's list by reference, so later changes to that list are visible
     * through getDetailList; a null list is stored as null.
     */
    private List<OrderPrescriptionDetailsEntity> detailList;
    /**
     * examinerTimeount and receiveOrderTimeount are plain ints stored as given.
     */
    private int examinerTimeount;
    private int id;
    private String illnessReason;
    private String illnessResult;
    private String institutionId;
    private String medicineType;
    /**
     * oemAppid is an int here, matching the field of the same name on each detail line, but
     * nothing copies one into the other.
     */
    private int oemAppid;
    private int orgId;
    /**
     * The birthday is kept as a string with no parsing, unlike
     * OrderPrescriptionEntity.getUserInfo, which turns it into an age.
     */
    private String patientBirthday;
    private String patientSex;
    private String patientUserId;
    private String patientUserName;
    private String prescriptionId;
    /**
     * prescriptionStatus accepts any int, with no range check.
     */
    private int prescriptionStatus;
    private int receiveOrderTimeount;
    private String reviewPrescriptionOrderNo;
    /**
     * saleTotal is set on its own; nothing here adds up the saleTotal or totalPrice values of the
     * detail lines.
     */
    private int saleTotal;
    private String signImg;
    /**
     * sort is a long here, while each detail line keeps sort as an int, so values above 2147483647
     * fit only here.
     */
    private long sort;
    /**
     * This int named source is unrelated to SignPrescriptionEntity's source field, which holds a
     * whole SourcePrescriptionEntity.
     */
    private int source;
    private String take;
    /**
     * A double, so totals taken from it carry binary floating-point rounding.
     */
    private double totalPrice;
    /**
     * useDay is a string, so no arithmetic on days happens here.
     */
    private String useDay;

    public String getCreateTime() {
        return createTime;
    }

    public List<OrderPrescriptionDetailsEntity> getDetailList() {
        return detailList;
    }

    public int getExaminerTimeount() {
        return examinerTimeount;
    }

    public int getId() {
        return id;
    }

    public String getIllnessReason() {
        return illnessReason;
    }

    public String getIllnessResult() {
        return illnessResult;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public int getOemAppid() {
        return oemAppid;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getPatientBirthday() {
        return patientBirthday;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public String getPatientUserId() {
        return patientUserId;
    }

    public String getPatientUserName() {
        return patientUserName;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public int getPrescriptionStatus() {
        return prescriptionStatus;
    }

    public int getReceiveOrderTimeount() {
        return receiveOrderTimeount;
    }

    public String getReviewPrescriptionOrderNo() {
        return reviewPrescriptionOrderNo;
    }

    public int getSaleTotal() {
        return saleTotal;
    }

    public String getSignImg() {
        return signImg;
    }

    public long getSort() {
        return sort;
    }

    public int getSource() {
        return source;
    }

    public String getTake() {
        return take;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getUseDay() {
        return useDay;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDetailList(List<OrderPrescriptionDetailsEntity> detailList) {
        this.detailList = detailList;
    }

    public void setExaminerTimeount(int examinerTimeount) {
        this.examinerTimeount = examinerTimeount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIllnessReason(String illnessReason) {
        this.illnessReason = illnessReason;
    }

    public void setIllnessResult(String illnessResult) {
        this.illnessResult = illnessResult;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public void setOemAppid(int oemAppid) {
        this.oemAppid = oemAppid;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setPatientBirthday(String patientBirthday) {
        this.patientBirthday = patientBirthday;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public void setPatientUserId(String patientUserId) {
        this.patientUserId = patientUserId;
    }

    public void setPatientUserName(String patientUserName) {
        this.patientUserName = patientUserName;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public void setPrescriptionStatus(int prescriptionStatus) {
        this.prescriptionStatus = prescriptionStatus;
    }

    public void setReceiveOrderTimeount(int receiveOrderTimeount) {
        this.receiveOrderTimeount = receiveOrderTimeount;
    }

    public void setReviewPrescriptionOrderNo(String reviewPrescriptionOrderNo) {
        this.reviewPrescriptionOrderNo = reviewPrescriptionOrderNo;
    }

    public void setSaleTotal(int saleTotal) {
        this.saleTotal = saleTotal;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTake(String take) {
        this.take = take;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUseDay(String useDay) {
        this.useDay = useDay;
    }
}
