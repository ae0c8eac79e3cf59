/*
 * Read-only record of a medicine's identifying strings: approval number, bar code, bitCode, dosage
 * form, full name, manufacturer and spec. Any of them is null when not supplied, since getters
 * return the fields as stored.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ScanMedicineBean {
    private String approvalNo;
    private String barCode;
    private String bitCode;
    private String dosageForm;
    private String fullName;
    private String manufacturer;
    private String spec;

    public String getApprovalNo() {
        return approvalNo;
    }

    public String getBarCode() {
        return barCode;
    }

    public String getBitCode() {
        return bitCode;
    }

    public String getDosageForm() {
        return dosageForm;
    }

    public String getFullName() {
        return fullName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getSpec() {
        return spec;
    }
}
