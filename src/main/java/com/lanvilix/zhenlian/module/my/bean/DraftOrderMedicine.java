/*
 * Holds one medicine line of an order as plain fields, each with a getter and a setter. Nothing
 * here computes, checks or links values: totalMoney is not derived from price and commodityCount,
 * and the delivered and refunded counts are not bounded by commodityCount. Whatever fills an
 * instance is responsible for keeping these numbers consistent. Unset fields keep Java defaults:
 * null for String, 0 for int and 0.0 for double.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class DraftOrderMedicine {

    /**
     * Counts are primitive int, so an unset count reads as 0 and a caller cannot tell an absent
     * value from a real zero.
     */
    private int commodityCount;
    private String commodityId;
    private String commodityName;
    private String dosageFormUnit;
    /**
     * The quantity and money values are doubles, so binary floating point applies: 0.1 + 0.2
     * yields 0.30000000000000004, and any total or display built from these needs rounding by its
     * caller.
     */
    private double equivalent;
    private String id;
    /**
     * isMutual is stored as an int rather than a boolean, and this class gives its values no
     * meaning; it keeps whatever number it is given.
     */
    private int isMutual;
    private String manufacturer;
    private String medicinalType;
    private String medicineSerialNo;
    /**
     * medicineStatus is likewise a bare int code, and its setter checks no range.
     */
    private int medicineStatus;
    private double netWeight;
    private String orderId;
    private String packUnit;
    private double price;
    private double sellPrice;
    /**
     * totalDeliverGoods and totalRefundGoods are independent counters; setting one never changes
     * the other or commodityCount.
     */
    private int totalDeliverGoods;
    private double totalMoney;
    private int totalRefundGoods;
    private String unit;
    private int unitNo;
    private String weightUnit;

    public int getCommodityCount() {
        return commodityCount;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getDosageFormUnit() {
        return dosageFormUnit;
    }

    public double getEquivalent() {
        return equivalent;
    }

    public String getId() {
        return id;
    }

    public int getIsMutual() {
        return isMutual;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getMedicinalType() {
        return medicinalType;
    }

    public String getMedicineSerialNo() {
        return medicineSerialNo;
    }

    public int getMedicineStatus() {
        return medicineStatus;
    }

    public double getNetWeight() {
        return netWeight;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackUnit() {
        return packUnit;
    }

    public double getPrice() {
        return price;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public int getTotalDeliverGoods() {
        return totalDeliverGoods;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public int getTotalRefundGoods() {
        return totalRefundGoods;
    }

    public String getUnit() {
        return unit;
    }

    public int getUnitNo() {
        return unitNo;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    /**
     * Each setter overwrites its field unconditionally, accepting negative or out-of-range values
     * as given.
     */
    public void setCommodityCount(int commodityCount) {
        this.commodityCount = commodityCount;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setDosageFormUnit(String dosageFormUnit) {
        this.dosageFormUnit = dosageFormUnit;
    }

    public void setEquivalent(double equivalent) {
        this.equivalent = equivalent;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsMutual(int isMutual) {
        this.isMutual = isMutual;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMedicinalType(String medicinalType) {
        this.medicinalType = medicinalType;
    }

    public void setMedicineSerialNo(String medicineSerialNo) {
        this.medicineSerialNo = medicineSerialNo;
    }

    public void setMedicineStatus(int medicineStatus) {
        this.medicineStatus = medicineStatus;
    }

    public void setNetWeight(double netWeight) {
        this.netWeight = netWeight;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPackUnit(String packUnit) {
        this.packUnit = packUnit;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setTotalDeliverGoods(int totalDeliverGoods) {
        this.totalDeliverGoods = totalDeliverGoods;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setTotalRefundGoods(int totalRefundGoods) {
        this.totalRefundGoods = totalRefundGoods;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitNo(int unitNo) {
        this.unitNo = unitNo;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }
}
