/*
 * Holds a manufacturer name, organization id, set type and type name, with a plain getter and
 * setter each. All four are reference types, so any of them can be null when unset.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class CommodityMoqEntity {
    /**
     * manufacturerName : string
     * orgId : string
     * setType : 0
     * typeName : string
     */

    private String manufacturerName;
    /**
     * A String here, unlike the long organization ids in other beans of this package.
     */
    private String  orgId;
    /**
     * Boxed Integer, so it is null rather than 0 when absent. Unboxing a null value into an int
     * throws.
     */
    private Integer setType;
    private String  typeName;

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public Integer getSetType() {
        return setType;
    }

    public void setSetType(Integer setType) {
        this.setType = setType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
