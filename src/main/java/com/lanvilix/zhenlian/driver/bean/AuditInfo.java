/*
 * Holds a driver registration status code and its remarks, readable only through getters.
 */
package com.lanvilix.zhenlian.driver.bean;

public class AuditInfo {
    private int driverRegistStatus;
    private String remarks;

    public int getDriverRegistStatus() {
        return driverRegistStatus;
    }

    public String getRemarks() {
        return remarks;
    }
}
