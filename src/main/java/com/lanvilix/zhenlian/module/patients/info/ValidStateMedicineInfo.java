/*
 * Reports one medicine's current state: its name, its id as a string, its retail price as a
 * double, a status code and a stock count, all read-only.
 */
package com.lanvilix.zhenlian.module.patients.info;

public class ValidStateMedicineInfo {
    private String fullName;
    private String medicineId;
    private double retailPrice;
    private int status;
    private int stock;

    public String getFullName() {
        return fullName;
    }

    public String getMedicineId() {
        return medicineId;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public int getStatus() {
        return status;
    }

    public int getStock() {
        return stock;
    }
}
