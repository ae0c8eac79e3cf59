/*
 * A page of RecordMedicineInfo rows plus a total kept in its own field, not the list size.
 */
package com.lanvilix.zhenlian.module.working.bean;

import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import java.util.List;

public class StockHistoryDetailRootBean {
    private List<RecordMedicineInfo> list;
    private int total;

    public List<RecordMedicineInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
