/*
 * Wraps a parsed list of patients, exposed read-only and null until set.
 */
package com.lanvilix.zhenlian.module.patients.info;

import java.util.List;

public class ParsePatientsList {
    private List<PatientsInfo> list;

    public List<PatientsInfo> getList() {
        return list;
    }
}
