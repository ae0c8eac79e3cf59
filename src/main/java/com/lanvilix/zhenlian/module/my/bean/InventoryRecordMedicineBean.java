/*
 * Read-only record of one medicine line in a stock record: stock before and after, unit price, a
 * total retail price, and names and units for display. The class computes nothing and has no
 * setters. countTotalRetailPrice is therefore stored as given and is never derived here from
 * unitPrice and unitNo.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class InventoryRecordMedicineBean {
    private String APPShowSpec;
    private int afterStock;
    private int beforeStock;
    private double countTotalRetailPrice;
    private String medicineName;
    private String packUnit;
    private String typeName;
    private String unit;
    private int unitNo;
    private double unitPrice;

    public String getAPPShowSpec() {
        return APPShowSpec;
    }

    public int getAfterStock() {
        return afterStock;
    }

    public int getBeforeStock() {
        return beforeStock;
    }

    public double getCountTotalRetailPrice() {
        return countTotalRetailPrice;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public String getPackUnit() {
        return packUnit;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUnit() {
        return unit;
    }

    public int getUnitNo() {
        return unitNo;
    }

    public double getUnitPrice() {
        return unitPrice;
    }
}
