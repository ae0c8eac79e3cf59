/*
 * A plain data holder for one line of a prescription order. Each field has a getter and setter
 * that store and return it as is, with no checks, no derived values and no defaults beyond Java's
 * (0 for numbers, null for strings). Lists of these objects are held by OrderPrescriptionEntity
 * and SourcePrescriptionEntity. OrderPrescriptionEntity.setDetailList reads the name, count and
 * unit of each line to build its summary text, so those three are the only values here that reach
 * that string.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

/**
 * No constructor is declared, so instances come from the implicit no-argument constructor and are
 * filled through the setters.
 */
public class OrderPrescriptionDetailsEntity {
    /**
     * centerPurchasePrice, cost and price are doubles, so any sum or product taken from them
     * carries binary floating-point rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double centerPurchasePrice;
    private double cost;
    private double eatOnce;
    private String eatUnit;
    private int equivalent;
    /**
     * The numeric id is separate from the string prescriptionId below, and nothing in this class
     * ties the two together.
     */
    private int id;
    private String institutionId;
    private String medicinalName;
    private String medicinalSerialNo;
    private String medicinalUnit;
    /**
     * Appended as a plain decimal right after the slash in the parent's summary, so a count of 2
     * gives ".../2".
     */
    private int medicineCount;
    private String medicineType;
    private double netWeight;
    private int oemAppid;
    private int operateType;
    private int orgId;
    private String packUnit;
    private String prescriptionId;
    private double price;
    private String pusage;
    private String reviewOrderNo;
    private int reviewPrescriptionId;
    private int saleTotal;
    private String saleUnit;
    /**
     * Held as an int here, while SourcePrescriptionEntity keeps its own sort as a long.
     */
    private int sort;

    //开药计算过的金额
    private double totalPrice;
    /**
     * Appended directly after the count with no separator, and a null unit shows up as the text
     * "null" in the summary, for example "X/2null".
     */
    private String unit;
    private int unitNo;
    private String useDay;
    /**
     * useOnce is an int while eatOnce is a double, so only eatOnce can hold fractional amounts.
     */
    private int useOnce;
    private String weightUnit;

    public double getCenterPurchasePrice() {
        return centerPurchasePrice;
    }

    public double getCost() {
        return cost;
    }

    public double getEatOnce() {
        return eatOnce;
    }

    public String getEatUnit() {
        return eatUnit;
    }

    public int getEquivalent() {
        return equivalent;
    }

    public int getId() {
        return id;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    /**
     * Read by OrderPrescriptionEntity.setDetailList as the first part of each summary entry.
     */
    public String getMedicinalName() {
        return medicinalName;
    }

    public String getMedicinalSerialNo() {
        return medicinalSerialNo;
    }

    public String getMedicinalUnit() {
        return medicinalUnit;
    }

    public int getMedicineCount() {
        return medicineCount;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public double getNetWeight() {
        return netWeight;
    }

    public int getOemAppid() {
        return oemAppid;
    }

    public int getOperateType() {
        return operateType;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getPackUnit() {
        return packUnit;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public double getPrice() {
        return price;
    }

    public String getPusage() {
        return pusage;
    }

    public String getReviewOrderNo() {
        return reviewOrderNo;
    }

    public int getReviewPrescriptionId() {
        return reviewPrescriptionId;
    }

    public int getSaleTotal() {
        return saleTotal;
    }

    public String getSaleUnit() {
        return saleUnit;
    }

    public int getSort() {
        return sort;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getUnit() {
        return unit;
    }

    public int getUnitNo() {
        return unitNo;
    }

    public String getUseDay() {
        return useDay;
    }

    public int getUseOnce() {
        return useOnce;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setCenterPurchasePrice(double centerPurchasePrice) {
        this.centerPurchasePrice = centerPurchasePrice;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setEatOnce(double eatOnce) {
        this.eatOnce = eatOnce;
    }

    public void setEatUnit(String eatUnit) {
        this.eatUnit = eatUnit;
    }

    public void setEquivalent(int equivalent) {
        this.equivalent = equivalent;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    /**
     * The parent's summary is built once, when setDetailList runs. Changing the name, count or
     * unit afterwards does not update it unless the list is set again.
     */
    public void setMedicinalName(String medicinalName) {
        this.medicinalName = medicinalName;
    }

    public void setMedicinalSerialNo(String medicinalSerialNo) {
        this.medicinalSerialNo = medicinalSerialNo;
    }

    public void setMedicinalUnit(String medicinalUnit) {
        this.medicinalUnit = medicinalUnit;
    }

    public void setMedicineCount(int medicineCount) {
        this.medicineCount = medicineCount;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public void setNetWeight(double netWeight) {
        this.netWeight = netWeight;
    }

    public void setOemAppid(int oemAppid) {
        this.oemAppid = oemAppid;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setPackUnit(String packUnit) {
        this.packUnit = packUnit;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPusage(String pusage) {
        this.pusage = pusage;
    }

    public void setReviewOrderNo(String reviewOrderNo) {
        this.reviewOrderNo = reviewOrderNo;
    }

    public void setReviewPrescriptionId(int reviewPrescriptionId) {
        this.reviewPrescriptionId = reviewPrescriptionId;
    }

    public void setSaleTotal(int saleTotal) {
        this.saleTotal = saleTotal;
    }

    public void setSaleUnit(String saleUnit) {
        this.saleUnit = saleUnit;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Stores the given amount as is; nothing in this class computes it from price and
     * medicineCount.
     */
    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitNo(int unitNo) {
        this.unitNo = unitNo;
    }

    public void setUseDay(String useDay) {
        this.useDay = useDay;
    }

    public void setUseOnce(int useOnce) {
        this.useOnce = useOnce;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }
}
