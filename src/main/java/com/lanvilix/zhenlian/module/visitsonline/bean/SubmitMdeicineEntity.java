/*
 * Holds one medicine line of a prescription as a plain mutable bean. Each field is private and
 * reached only through its getter and setter, with no validation or cross-field logic. Totals,
 * counts and units must be filled in and kept consistent by the callers. Primitive fields read 0
 * until set, while boxed fields read null until set.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

public class SubmitMdeicineEntity {
    /**
     * Null until set, since it is boxed and has no default.
     */
    private Integer id;
    private String medicinalSerialNo;
    private String medicineType;
    /**
     * A primitive double, so it reads 0.0 when never set and cannot tell "unset" apart from a zero
     * price.
     */
    private double price; //单价
    /**
     * Stored as given, not computed from price and a count, so changing price or a quantity leaves
     * this value as it was.
     */
    private double totalPrice;//金额
    private String medicinalName;
    /**
     * Boxed and possibly null; unboxing it into a double while null throws NullPointerException.
     */
    private Double eatOnce;
    private String eatUnit;
    /**
     * Kept as text rather than a number, so any arithmetic on days needs a parse by the caller.
     */
    private String useDay;
    private String unit; //箱
    private String packUnit; //盒
    private String weightUnit; //g
    /**
     * Boxed like eatOnce, so it may be null where netWeight below cannot be.
     */
    private Double equivalent;
    private double netWeight; //箱份数小箱份数
    private String saleUnit; //小箱单位
    /**
     * Boxed, unlike price, so a missing cost shows as null rather than 0.0.
     */
    private Double cost;//成本价
    private Double centerPurchasePrice;

    private String medicinalUnit; //小盒单位
    /**
     * Boxed count; null means it was never set, not zero.
     */
    private Integer medicineCount; //箱小箱
    private String pusage;
    /**
     * Held as a String, while reviewPrescriptionId below is an Integer; any conversion between
     * them is left to callers.
     */
    private String prescriptionId;
    private String institutionId;
    private String reviewOrderNo;
    private Integer reviewPrescriptionId;
    /**
     * Boxed, so a caller doing arithmetic on an unset value hits a NullPointerException on
     * unboxing.
     */
    private Integer unitNo; //数量盒
    private Integer oemAppid;
    private Integer orgId;
    private Integer saleTotal;//小箱数量

    /**
     * Only stored here; no ordering uses it inside this class.
     */
    private Integer sort;

    /**
     * No constants are defined here, so the meaning of each value is set by the code that writes
     * it.
     */
    private Integer operateType;

    public Double getCenterPurchasePrice() {
        return centerPurchasePrice;
    }

    public void setCenterPurchasePrice(Double centerPurchasePrice) {
        this.centerPurchasePrice = centerPurchasePrice;
    }

    public String getMedicinalName() {
        return medicinalName;
    }

    public void setMedicinalName(String medicinalName) {
        this.medicinalName = medicinalName;
    }

    public String getPusage() {
        return pusage;
    }

    public void setPusage(String pusage) {
        this.pusage = pusage;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public Double getEatOnce() {
        return eatOnce;
    }

    public void setEatOnce(Double eatOnce) {
        this.eatOnce = eatOnce;
    }

    public String getEatUnit() {
        return eatUnit;
    }

    public void setEatUnit(String eatUnit) {
        this.eatUnit = eatUnit;
    }

    public Double getEquivalent() {
        return equivalent;
    }

    public void setEquivalent(Double equivalent) {
        this.equivalent = equivalent;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMedicineCount() {
        return medicineCount;
    }

    public void setMedicineCount(Integer medicineCount) {
        this.medicineCount = medicineCount;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public String getMedicinalSerialNo() {
        return medicinalSerialNo;
    }

    public void setMedicinalSerialNo(String medicinalSerialNo) {
        this.medicinalSerialNo = medicinalSerialNo;
    }

    public String getMedicinalUnit() {
        return medicinalUnit;
    }

    public void setMedicinalUnit(String medicinalUnit) {
        this.medicinalUnit = medicinalUnit;
    }

    /**
     * Returns 0.0 when never set, because the backing field is primitive.
     */
    public double getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(double netWeight) {
        this.netWeight = netWeight;
    }

    public Integer getOemAppid() {
        return oemAppid;
    }

    public void setOemAppid(Integer oemAppid) {
        this.oemAppid = oemAppid;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public String getPackUnit() {
        return packUnit;
    }

    public void setPackUnit(String packUnit) {
        this.packUnit = packUnit;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    /**
     * Returns the stored unit price, 0.0 by default.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getReviewOrderNo() {
        return reviewOrderNo;
    }

    public void setReviewOrderNo(String reviewOrderNo) {
        this.reviewOrderNo = reviewOrderNo;
    }

    public Integer getReviewPrescriptionId() {
        return reviewPrescriptionId;
    }

    public void setReviewPrescriptionId(Integer reviewPrescriptionId) {
        this.reviewPrescriptionId = reviewPrescriptionId;
    }

    public Integer getSaleTotal() {
        return saleTotal;
    }

    public void setSaleTotal(Integer saleTotal) {
        this.saleTotal = saleTotal;
    }

    public String getSaleUnit() {
        return saleUnit;
    }

    public void setSaleUnit(String saleUnit) {
        this.saleUnit = saleUnit;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    /**
     * Returns whatever was last set, with no recalculation.
     */
    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Integer getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(Integer unitNo) {
        this.unitNo = unitNo;
    }

    public String getUseDay() {
        return useDay;
    }

    public void setUseDay(String useDay) {
        this.useDay = useDay;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public Integer getOperateType() {
        return operateType;
    }

    public void setOperateType(Integer operateType) {
        this.operateType = operateType;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }
}
