/*
 * Groups cart entries that share one shop: the shop's name and org id, an app-side selection flag,
 * and that shop's entries.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.ArrayList;
import java.util.List;

public class AlraRiaCarBean {
    private String shopName;
    private long shopOrgId;
    private boolean appSelected;
    /**
     * Starts empty so entries can be appended straight away, as the cart grouping in
     * AlraRiaShopingCar does; setList replaces it outright.
     */
    private List<AlraRiaCarInfo> list = new ArrayList<>();

    public List<AlraRiaCarInfo> getList() {
        return list;
    }

    public String getShopName() {
        return shopName;
    }

    public long getShopOrgId() {
        return shopOrgId;
    }

    public boolean isAppSelected() {
        return appSelected;
    }

    public void setAppSelected(boolean appSelected) {
        this.appSelected = appSelected;
    }

    public void setList(List<AlraRiaCarInfo> list) {
        this.list = list;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopOrgId(long shopOrgId) {
        this.shopOrgId = shopOrgId;
    }
}
