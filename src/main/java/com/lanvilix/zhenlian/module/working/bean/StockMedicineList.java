/*
 * Read-only holder of a MedicineInfo list and a total; nothing here ties total to the list's size.
 */
package com.lanvilix.zhenlian.module.working.bean;

import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import java.util.List;

public class StockMedicineList {
    private List<MedicineInfo> list;
    private int total;

    public List<MedicineInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
