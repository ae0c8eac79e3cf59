/*
 * Identifies a manufacturer entry by a long id and a long manufacturerOrgId, with a typeList of
 * TypeListBean entries that each carry only an int id; the list is null when never set.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class PlatformManufacturerInfo {
    private long id;
    private long manufacturerOrgId;
    private List<PlatformManufacturerInfo.TypeListBean> typeList;

    public long getId() {
        return id;
    }

    public long getManufacturerOrgId() {
        return manufacturerOrgId;
    }

    public List<PlatformManufacturerInfo.TypeListBean> getTypeList() {
        return typeList;
    }

    public static class TypeListBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
