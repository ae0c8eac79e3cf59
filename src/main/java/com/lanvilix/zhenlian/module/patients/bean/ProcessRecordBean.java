/*
 * A processing charge record for a prescription order, with price, cost, count and display fields.
 * Its two label methods map processType to display text: 1 gives the first label and any other
 * value gives the second.
 */
package com.lanvilix.zhenlian.module.patients.bean;

public class ProcessRecordBean {

    /**
     * Held apart from price and totalPrice; none of the three is derived from the others here.
     */
    private double cost;
    private String institutionId;
    private String orderId;//订单编号
    private int orgId;
    private String prescriptionOrderId;//关联处方单号
    private double price;
    private int processType;//用于区分加工类型 1:膏方加工   其他:丸剂加工
    private int saleTotal;
    private double totalPrice;//处方总价
    /**
     * Starts as an empty string, so getTypeName returns "" rather than null until set.
     */
    private String typeName = "";

    /**
     * Also starts as "". Passing null to setMedicineName makes the getter return null afterwards.
     */
    private String medicineName = "";//显示名称
    /**
     * Starts at 1 on every new instance.
     */
    private int appAddNum = 1;

    /**
     * Only processType 1 selects the first label. Any other value, including the default 0 or 2,
     * selects the pill label, so an unset record reads as pill processing.
     */
    public String getAppShowProcessType() {
        return processType == 1 ? "膏方辅料: " : "丸剂辅料: ";
    }

    /**
     * Follows the same rule as getAppShowProcessType but with a different layout. For example,
     * processType 1 gives "辅料: 膏方 |" and 5 gives "辅料: 丸剂 |".
     */
    public String getAppShowProcessType2() {
        return processType == 1 ? "辅料: 膏方 |" : "辅料: 丸剂 |";
    }

    public int getAppAddNum() {
        return appAddNum;
    }

    public double getCost() {
        return cost;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getPrescriptionOrderId() {
        return prescriptionOrderId;
    }

    public double getPrice() {
        return price;
    }

    public int getProcessType() {
        return processType;
    }

    public int getSaleTotal() {
        return saleTotal;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setAppAddNum(int appAddNum) {
        this.appAddNum = appAddNum;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setPrescriptionOrderId(String prescriptionOrderId) {
        this.prescriptionOrderId = prescriptionOrderId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Any int is accepted. Only 1 changes the labels above, and every other value falls into the
     * pill branch.
     */
    public void setProcessType(int processType) {
        this.processType = processType;
    }

    public void setSaleTotal(int saleTotal) {
        this.saleTotal = saleTotal;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
