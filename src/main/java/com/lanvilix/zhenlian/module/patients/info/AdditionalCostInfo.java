/*
 * Read-only name and price pair; price is a double that is not rounded here.
 */
package com.lanvilix.zhenlian.module.patients.info;

public class AdditionalCostInfo {
    private String additionalName;
    private double price;

    public String getAdditionalName() {
        return additionalName;
    }

    public double getPrice() {
        return price;
    }
}
