/*
 * Public-field body describing one medicine entry. The boxed fields equivalent, netWeight and
 * periodValidityMonth can stay null when unset, while primitive prices, stock, splitStatus and
 * unitNo default to 0 and so cannot tell unset from zero.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyAddMedicineBean {
    public String actionType;
    public String approvalNo;
    public String barCode;
    public String bitCode;
    public String category;
    public String ddds;
    public String dosageForm;
    public String dosageFormUnit;
    public Double equivalent;
    public String fullName;
    public String id;
    public String locationNumber;
    public String manufacturer;
    public String medicineUsage;
    public Integer netWeight;
    public double packRetailPrice;
    public String packUnit;
    public Integer periodValidityMonth;
    public double purchasePrice;
    public double retailPrice;
    public String spec;
    public int splitStatus;
    public int stock;
    public String typeName;
    public String unit;
    public int unitNo;
}
