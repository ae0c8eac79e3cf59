/*
 * Query request whose constructor fills searchKeyword, queryType and sortOrder. category,
 * manufacturer, status and typeName start as null and are set directly on the public fields.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyGetClinicMedicineList {
    public String category;
    public String manufacturer;
    public String status;
    public String typeName;
    public String searchKeyword;
    public String queryType;
    public String sortOrder;

    public ReqBodyGetClinicMedicineList(String searchKeyword, String queryType, String sortOrder) {
        this.searchKeyword = searchKeyword;
        this.queryType = queryType;
        this.sortOrder = sortOrder;
    }
}
