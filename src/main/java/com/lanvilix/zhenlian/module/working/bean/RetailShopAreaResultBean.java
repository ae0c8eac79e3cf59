/*
 * Recursive area node: each entry has an id, level, name and count, and areaTreeList holds child
 * nodes of the same type, so trees of any depth fit. The constructor sets only name and count, and
 * areaTreeList has no setter here.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class RetailShopAreaResultBean {
    private int areaId;
    private int areaLevel;
    private List<RetailShopAreaResultBean> areaTreeList;
    private int count;
    private String name;

    public RetailShopAreaResultBean(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getAreaLevel() {
        return areaLevel;
    }

    public void setAreaLevel(int areaLevel) {
        this.areaLevel = areaLevel;
    }

    public List<RetailShopAreaResultBean> getAreaTreeList() {
        return areaTreeList;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }
}
