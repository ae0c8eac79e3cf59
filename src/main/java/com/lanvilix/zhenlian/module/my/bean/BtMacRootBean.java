/*
 * Read-only response holder: a list of entries, each with only an equipment ID. Neither level has
 * a setter, so list is null until filled.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class BtMacRootBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String equipmentId;

        public String getEquipmentId() {
            return equipmentId;
        }
    }
}
