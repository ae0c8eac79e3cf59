/*
 * Read-only holder of a single double sellPrice, with no setter.
 */
package com.lanvilix.zhenlian.module.patients.info;

public class CommodityPriceInfo {
    private double sellPrice;

    public double getSellPrice() {
        return sellPrice;
    }
}
