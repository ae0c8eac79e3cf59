/*
 * Request body for a supplier search by keyword, with isDel defaulting to 0, orgType to 2, and the
 * other filters left null.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyCipherPrescriptionSupplier {

    public int isDel=0;

    public String keyWord;

    public int orgType=2;
    public String medicineType;
    public Long orgId;
    public Integer typeId;

    public ReqBodyCipherPrescriptionSupplier( String keyWord) {
        this.keyWord = keyWord;
    }
}
