package com.lanvilix.zhenlian.module.my.bean;

public class InventoryRecordResultBean {
    public static class ListBean {
        private String createTime;
        private int id;
        private String inventoryNo;
        private int inventoryType;
        private double medicineCost;
        private int medicineCount;
        private double medicinePrice;
        private String operateName;
        private int typeCount;

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public String getInventoryNo() {
            return inventoryNo;
        }

        public int getInventoryType() {
            return inventoryType;
        }

        public double getMedicineCost() {
            return medicineCost;
        }

        public int getMedicineCount() {
            return medicineCount;
        }

        public double getMedicinePrice() {
            return medicinePrice;
        }

        public String getOperateName() {
            return operateName;
        }

        public int getTypeCount() {
            return typeCount;
        }
    }
}
