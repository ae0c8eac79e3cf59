/*
 * Wraps one list of MedGoodsActivityInfo entries, readable through its getter.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.List;

public class ActiviResultBean {
    private List<MedGoodsActivityInfo> list;

    public List<MedGoodsActivityInfo> getList() {
        return list;
    }
}
