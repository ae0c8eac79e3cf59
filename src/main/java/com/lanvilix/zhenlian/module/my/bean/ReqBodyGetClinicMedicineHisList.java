/*
 * Request body whose constructor sets only queryTime and userId. optTypeList stays null until a
 * caller assigns it directly.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class ReqBodyGetClinicMedicineHisList {
    public List<String> optTypeList;
    public String queryTime;
    public int userId;

    public ReqBodyGetClinicMedicineHisList(String queryTime, int userId) {
        this.queryTime = queryTime;
        this.userId = userId;
    }
}
