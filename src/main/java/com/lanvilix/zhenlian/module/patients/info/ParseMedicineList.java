/*
 * Holds a parsed page of medicines plus the total count; the list stays null if never set.
 */
package com.lanvilix.zhenlian.module.patients.info;

import java.util.List;

public class ParseMedicineList {
    private List<MedicineInfo> list;
    private int total;

    public List<MedicineInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
