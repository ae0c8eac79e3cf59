/*
 * Wraps ReqBodyMedicineBean rows, each with id, medicineId, name, location, retail price, and both
 * stock and beforeStock. The constructor keeps the list reference it is given.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class ReqBodyUpdateStock {
    public List<ReqBodyMedicineBean> stringList;

    public ReqBodyUpdateStock(List<ReqBodyMedicineBean> stringList) {
        this.stringList = stringList;
    }

    public static class ReqBodyMedicineBean {
        public int beforeStock;
        public String fullName;
        public String id;
        public String locationNumber;
        public String medicineId;
        public double retailPrice;
        public int stock;
    }
}
