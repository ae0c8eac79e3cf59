/*
 * Keeps a cart as three maps keyed by string: quantities, sale totals and the medicine objects
 * themselves. The getters return the live maps, so callers that edit them change the cart.
 * getMedicineList is the only method that builds a fresh collection.
 */
package com.lanvilix.zhenlian.module.my.bean;

import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyerCar {

    public HashMap<String, Integer> buyNumList = new HashMap<>();
    public HashMap<String, Integer> saleTotalList = new HashMap<>();
    public HashMap<String, MedicineInfo> buyMedicineList = new HashMap<>();

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, MedicineInfo> getBuyMedicineList() {
        return buyMedicineList;
    }

    public Map<String, Integer> getBuyNumList() {
        return buyNumList;
    }

    /**
     * Copies the map's values into a new list, so adding to or removing from the list does not
     * touch the cart. The MedicineInfo objects are still shared. Order follows HashMap iteration,
     * not insertion. An empty cart gives an empty list.
     */
    public List<MedicineInfo> getMedicineList() {
        List<MedicineInfo> medicineInfoList = new ArrayList<>();
        medicineInfoList.addAll(buyMedicineList.values());
        return medicineInfoList;
    }

    public HashMap<String, Integer> getSaleTotalList() {
        return saleTotalList;
    }

    /**
     * Replaces the map reference outright. Passing null makes getMedicineList throw when it calls
     * values().
     */
    public void setBuyMedicineList(HashMap<String, MedicineInfo> buyMedicineList) {
        this.buyMedicineList = buyMedicineList;
    }

    public void setBuyNumList(HashMap<String, Integer> buyNumList) {
        this.buyNumList = buyNumList;
    }

    public void setSaleTotalList(HashMap<String, Integer> saleTotalList) {
        this.saleTotalList = saleTotalList;
    }
}
