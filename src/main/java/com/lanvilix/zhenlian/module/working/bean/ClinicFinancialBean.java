/*
 * Holds one organisation's money figures for a time label, such as totals, payments, derates,
 * refunds, arrears, and medicine cost, money and profit. It exposes them through plain getters and
 * setters and has no logic of its own.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 数据财务bean
 */
public class ClinicFinancialBean {

    /**
     * Every amount is a double, so decimal values like 0.1 are not stored exactly, and sums or
     * differences of these fields can carry small rounding errors.
     */
    private double arrearsMoney;
    private double derateMoney;
    private double medicineCost;
    private double medicineMoney;
    /**
     * medicineProfit is stored as given. Nothing here derives it from medicineMoney and
     * medicineCost, so the three can disagree if set separately.
     */
    private double medicineProfit;
    /**
     * orgId is an int here, while BodyParameterCoursePrescriptionSave holds the org id as a Long.
     */
    private int orgId;
    private String orgName;
    private double otherMoney;
    private double payMoney;
    private double refundMoney;
    private double sellDrugsMoney;
    /**
     * showTime is kept as the raw string, and no date parsing happens in this class.
     */
    private String showTime;
    private double totalMoney;

    public double getArrearsMoney() {
        return arrearsMoney;
    }

    public double getDerateMoney() {
        return derateMoney;
    }

    public double getMedicineCost() {
        return medicineCost;
    }

    public double getMedicineMoney() {
        return medicineMoney;
    }

    public double getMedicineProfit() {
        return medicineProfit;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public double getOtherMoney() {
        return otherMoney;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public double getSellDrugsMoney() {
        return sellDrugsMoney;
    }

    public String getShowTime() {
        return showTime;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setArrearsMoney(double arrearsMoney) {
        this.arrearsMoney = arrearsMoney;
    }

    public void setDerateMoney(double derateMoney) {
        this.derateMoney = derateMoney;
    }

    public void setMedicineCost(double medicineCost) {
        this.medicineCost = medicineCost;
    }

    public void setMedicineMoney(double medicineMoney) {
        this.medicineMoney = medicineMoney;
    }

    public void setMedicineProfit(double medicineProfit) {
        this.medicineProfit = medicineProfit;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOtherMoney(double otherMoney) {
        this.otherMoney = otherMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public void setSellDrugsMoney(double sellDrugsMoney) {
        this.sellDrugsMoney = sellDrugsMoney;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }
}
