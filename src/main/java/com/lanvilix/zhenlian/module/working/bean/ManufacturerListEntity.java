/*
 * Holds a list of manufacturer names together with two int flags, saleStatut and show, through
 * plain getters and setters. The list field has no initial value, so getManufacturerList returns
 * null until setManufacturerList is called.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class ManufacturerListEntity {
    private List<String> manufacturerList;
    private int saleStatut;
    private int show;

    public List<String> getManufacturerList() {
        return manufacturerList;
    }

    public int getSaleStatut() {
        return saleStatut;
    }

    public int getShow() {
        return show;
    }

    public void setManufacturerList(List<String> manufacturerList) {
        this.manufacturerList = manufacturerList;
    }

    public void setSaleStatut(int saleStatut) {
        this.saleStatut = saleStatut;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
