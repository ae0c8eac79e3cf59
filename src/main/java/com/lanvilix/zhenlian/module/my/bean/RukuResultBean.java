/*
 * Holds one stock result record and does no checking of its values. The record includes a message,
 * a String id, the stock type and status, and creation details. It also carries the ids and names
 * of a clinic organisation and a supplier organisation. It has only getters and setters, so unset
 * ints read 0 and unset Strings read null.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class RukuResultBean {

    private String msg;
    private int clinicOrgId;
    /**
     * stockType and stockStatus are plain ints, and no range is enforced here.
     */
    private int stockType;
    /**
     * id is a String while every other id in this class is an int, so callers must handle it as
     * text.
     */
    private String id;
    private int stockStatus;
    /**
     * createTime is kept exactly as the String given to the setter, with no parsing.
     */
    private String createTime;
    private int createUserId;
    private String createUserName;
    private String clinicOrgName;
    private String supplierOrgName;
    private int supplierOrgId;

    public int getClinicOrgId() {
        return clinicOrgId;
    }

    public String getClinicOrgName() {
        return clinicOrgName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public int getStockStatus() {
        return stockStatus;
    }

    public int getStockType() {
        return stockType;
    }

    public int getSupplierOrgId() {
        return supplierOrgId;
    }

    public String getSupplierOrgName() {
        return supplierOrgName;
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

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStockStatus(int stockStatus) {
        this.stockStatus = stockStatus;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public void setSupplierOrgId(int supplierOrgId) {
        this.supplierOrgId = supplierOrgId;
    }

    public void setSupplierOrgName(String supplierOrgName) {
        this.supplierOrgName = supplierOrgName;
    }
}
