/*
 * Holds a parsed page of medical records and their total count, read-only.
 */
package com.lanvilix.zhenlian.module.patients.info;

import java.util.List;

public class ParseRecordList {
    private List<RecordInfo> list;
    private int total;

    public List<RecordInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
