/*
 * Holds one prescription order with patient fields, a list of OrderPrescriptionDetailsEntity lines
 * and timing values, and derives three things from what it is given. setDetailList stores the list
 * and rebuilds the comma-separated detailsInfo summary from each line's name, count and unit.
 * setGraspTime stores the time text and then, through setTransforTime, parses it into
 * countdownTime as epoch milliseconds. getUserInfo joins the patient name, sex and an age that
 * CommonUtils.formatAgeYears computes from the birthday each time it is called.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

import java.util.List;

import app.util3.CommonUtils;
import app.util3.DateUtils;

public class OrderPrescriptionEntity {
    /**
     * examinerTimeount and receiveOrderTimeount are stored as given and take part in no
     * calculation here.
     */
    private int examinerTimeount;
    private int id;
    private String illnessReason;
    private String illnessResult;
    private String institutionId;
    private String medicineType;
    private int orgId;
    private String patientBirthday;
    private String patientSex;
    private String patientUserId;
    private String patientUserName;
    private String prescriptionId;
    private int prescriptionStatus;
    private String pusage;
    private int receiveOrderTimeount;
    private String reviewPrescriptionOrderNo;
    private String reviewResult;

    //用户开的药品数量
    private int saleTotal;
    private String signImg;
    private String submitTime;
    private String take;

    //处方总价
    private double totalPrice;

    //开药天数
    private String useDay;

    //有哪些药品拼接
    private String detailsInfo = "";
    /**
     * Held by reference, not copied, so later changes to the caller's list show up here but not in
     * detailsInfo.
     */
    private List<OrderPrescriptionDetailsEntity> detailList;

    //倒计时时间
    private String graspTime;

    //剩余时间
    private long countdown;
    /**
     * Epoch milliseconds parsed from graspTime; it has no setter and changes only through
     * setGraspTime or setTransforTime.
     */
    private long countdownTime;
    /**
     * Stays false until setTimeOut is called; nothing here compares countdown or countdownTime
     * with the clock to set it.
     */
    private boolean timeOut = false;
    private String createTime;
    private String userId;
    private String userInfo;

    public long getCountdown() {
        return countdown;
    }
    public long getCountdownTime() {
        return countdownTime;
    }
    public String getCreateTime() {
        return createTime;
    }
    public List<OrderPrescriptionDetailsEntity> getDetailList() {
        return detailList;
    }

    public String getDetailsInfo() {
        return detailsInfo;
    }

    public int getExaminerTimeount() {
        return examinerTimeount;
    }

    public String getGraspTime() {
        return graspTime;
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

    public String getPusage() {
        return pusage;
    }

    public int getReceiveOrderTimeount() {
        return receiveOrderTimeount;
    }

    public String getReviewPrescriptionOrderNo() {
        return reviewPrescriptionOrderNo;
    }

    public String getReviewResult() {
        return reviewResult;
    }

    public int getSaleTotal() {
        return saleTotal;
    }

    public String getSignImg() {
        return signImg;
    }

    public String getSubmitTime() {
        return submitTime;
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

    public String getUserId() {
        return userId;
    }

    /**
     * countdown is a separate value from countdownTime; this setter stores it as given, and
     * nothing here derives one from the other.
     */
    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The list is stored first, so even a null or empty list replaces the old one. In that case
     * only the summary is skipped and keeps its previous text, which is the empty string until a
     * non-empty list has been set.
     */
    public void setDetailList(List<OrderPrescriptionDetailsEntity> detailList) {
        this.detailList = detailList;
        if (detailList == null || detailList.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (OrderPrescriptionDetailsEntity entity : detailList) {
            // A comma goes before every entry but the first, because after one entry the builder
            // is never empty, since the slash is always appended. Example: lines (A, 2, box) and
            // (B, 1, bottle) give "A/2box,B/1bottle".
            if (builder.length() > 0) {
                builder.append(",");
            }
            // A null element in the list throws NullPointerException here, while a null name or
            // unit is appended as the text "null".
            builder.append(entity.getMedicinalName());
            builder.append("/");
            builder.append(entity.getMedicineCount());
            builder.append(entity.getUnit());
        }
        detailsInfo = builder.toString();
    }

    public void setExaminerTimeount(int examinerTimeount) {
        this.examinerTimeount = examinerTimeount;
    }

    public void setGraspTime(String graspTime) {
        // Assigned before setTransforTime runs because that method reads this field, not its
        // argument; swapping the two lines would parse the previous value.
        this.graspTime = graspTime;
        setTransforTime(graspTime);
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

    public void setPusage(String pusage) {
        this.pusage = pusage;
    }

    public void setReceiveOrderTimeount(int receiveOrderTimeount) {
        this.receiveOrderTimeount = receiveOrderTimeount;
    }

    public void setReviewPrescriptionOrderNo(String reviewPrescriptionOrderNo) {
        this.reviewPrescriptionOrderNo = reviewPrescriptionOrderNo;
    }

    public void setReviewResult(String reviewResult) {
        this.reviewResult = reviewResult;
    }

    public void setSaleTotal(int saleTotal) {
        this.saleTotal = saleTotal;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setTake(String take) {
        this.take = take;
    }

    public boolean isTimeOut() {
        return timeOut;
    }

    public void setTimeOut(boolean timeOut) {
        this.timeOut = timeOut;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * The time parameter is ignored; graspTime is parsed as "yyyy-MM-dd HH:mm:ss" into epoch
     * milliseconds. If the field is null or in another format, the result depends on
     * DateUtils.parseDate, and calling getTime on a null return would throw.
     */
    public void setTransforTime(String time) {
        countdownTime = DateUtils.parseDate(graspTime, "yyyy-MM-dd HH:mm:ss").getTime();
    }

    public void setUseDay(String useDay) {
        this.useDay = useDay;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Computed on every call rather than read from the userInfo field. It joins name, sex and the
     * result of CommonUtils.formatAgeYears(patientBirthday) with three spaces between each, so
     * name N and sex S give "N   S   " followed by the age text. A null name or sex appears as
     * "null" through string concatenation.
     */
    public String getUserInfo() {
        return patientUserName + "   " + patientSex + "   " + CommonUtils.formatAgeYears(patientBirthday);
    }



}
