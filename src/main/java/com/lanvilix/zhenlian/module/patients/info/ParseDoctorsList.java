/*
 * Holds one parsed page of doctors with the total count, both exposed read-only.
 */
package com.lanvilix.zhenlian.module.patients.info;

import java.util.List;

public class ParseDoctorsList {
    private List<DoctorInfo> list;
    private int total;

    public List<DoctorInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
