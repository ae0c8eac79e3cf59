/*
 * Holds two result lists: medicine pairs with a taboo type, and toxic medicine names as plain
 * strings. Both are null when never set.
 */
package com.lanvilix.zhenlian.module.patients.info;

import java.util.List;

public class Valid19VResultBean {
    private List<Valid19VResultBean.MedicineTabooListBean> medicineTabooList;
    private List<String> toxicMedicineList;

    public List<Valid19VResultBean.MedicineTabooListBean> getMedicineTabooList() {
        return medicineTabooList;
    }

    public List<String> getToxicMedicineList() {
        return toxicMedicineList;
    }

    /**
     * One pair: medicineName conflicts with tabooMedicineName, classified by the tabooType code.
     */
    public static class MedicineTabooListBean {
        private String medicineName;
        private String tabooMedicineName;
        private int tabooType;

        public String getMedicineName() {
            return medicineName;
        }

        public String getTabooMedicineName() {
            return tabooMedicineName;
        }

        public int getTabooType() {
            return tabooType;
        }
    }
}
