/*
 * Request body for a prescription query: clinic, department text and keyword are set at
 * construction, with optional medicine, type and manufacturer filters.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyCipherPrescription {

    public Long clinicOrgId;

    public String keyWord;

    public String keshi;

    public String sortColumn;

    public String sortModel;
    public String medicineType;
    public String type;
    public String groups;
    public String typeName;
    public String manufacturer;
    public Long manufacturerOrgId;
    public Integer colPlatShare;

    public ReqBodyCipherPrescription(String keshi, String keyWord, Long clinicOrgId) {
        this.keshi = keshi;
        this.keyWord = keyWord;
        this.clinicOrgId = clinicOrgId;
        // Every instance starts sorted on use_count descending, and callers may overwrite both
        // public fields.
        this.sortColumn = "use_count";
        this.sortModel = "desc";
    }
}
