/*
 * Holds a stock entry in public fields: supplier id and name, manufacturer, type name and
 * RecordMedicineInfo rows.
 */
package com.lanvilix.zhenlian.module.working.bean;

import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import java.util.List;

public class PutInStockInfo {
    public String manufacturer;
    public String stockHistoryId;
    public int supplierOrgId;
    public String supplierOrgName;
    public List<RecordMedicineInfo> tList;
    public String typeName;
}
