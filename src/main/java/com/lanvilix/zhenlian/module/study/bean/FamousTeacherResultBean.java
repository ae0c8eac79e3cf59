/*
 * A page of FamousTeacherInfo entries with a separate total; getters only.
 */
package com.lanvilix.zhenlian.module.study.bean;

import java.util.List;

public class FamousTeacherResultBean {
    private List<FamousTeacherInfo> list;
    private int total;

    public List<FamousTeacherInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
