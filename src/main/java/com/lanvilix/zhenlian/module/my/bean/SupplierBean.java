/*
 * Describes one link between a clinic organisation and a supplier organisation. It includes the
 * supplier type, the sales user, a price system id and a creation time. It has only getters and
 * setters, so unset ints read 0 and unset Strings read null.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class SupplierBean {

    /**
     * priceSystemId and id are Strings, while the organisation ids and the sales user id are ints.
     */
    private String priceSystemId;
    private String id;
    private int supplierOrgId;
    private String saleUserName;
    private int supplierOrgType;
    private String clinicOrgName;
    /**
     * createTime is kept as the raw String given to the setter, with no parsing.
     */
    private String createTime;
    private int clinicOrgId;
    private String supplierOrgName;
    /**
     * saleUserId and saleUserName are set separately, and nothing here keeps them matched.
     */
    private int saleUserId;

    public int getClinicOrgId() {
        return clinicOrgId;
    }

    public String getClinicOrgName() {
        return clinicOrgName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getPriceSystemId() {
        return priceSystemId;
    }

    public int getSaleUserId() {
        return saleUserId;
    }

    public String getSaleUserName() {
        return saleUserName;
    }

    public int getSupplierOrgId() {
        return supplierOrgId;
    }

    public String getSupplierOrgName() {
        return supplierOrgName;
    }

    public int getSupplierOrgType() {
        return supplierOrgType;
    }

    public void setClinicOrgId(int clinicOrgId) {
        this.clinicOrgId = clinicOrgId;
    }

    public void setClinicOrgName(String clinicOrgName) {
        this.clinicOrgName = clinicOrgName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPriceSystemId(String priceSystemId) {
        this.priceSystemId = priceSystemId;
    }

    public void setSaleUserId(int saleUserId) {
        this.saleUserId = saleUserId;
    }

    public void setSaleUserName(String saleUserName) {
        this.saleUserName = saleUserName;
    }

    public void setSupplierOrgId(int supplierOrgId) {
        this.supplierOrgId = supplierOrgId;
    }

    public void setSupplierOrgName(String supplierOrgName) {
        this.supplierOrgName = supplierOrgName;
    }

    public void setSupplierOrgType(int supplierOrgType) {
        this.supplierOrgType = supplierOrgType;
    }
}
