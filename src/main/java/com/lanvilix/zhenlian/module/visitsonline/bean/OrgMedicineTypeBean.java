/*
 * Exposes only a getter for fullName; nothing in this class sets it.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

public class OrgMedicineTypeBean {
    private String fullName;

    public String getFullName() {
        return fullName;
    }
}
