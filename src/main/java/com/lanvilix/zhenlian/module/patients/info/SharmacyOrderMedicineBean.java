/*
 * Pairs the medicine lines of an order with its processing records; both lists are read-only here
 * and null when never set.
 */
package com.lanvilix.zhenlian.module.patients.info;

import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;

import java.util.List;

public class SharmacyOrderMedicineBean {
    private List<RecordMedicineInfo> dataList;
    private List<ProcessRecordBean> processDetail;

    public List<RecordMedicineInfo> getDataList() {
        return dataList;
    }

    public List<ProcessRecordBean> getProcessDetail() {
        return processDetail;
    }
}
