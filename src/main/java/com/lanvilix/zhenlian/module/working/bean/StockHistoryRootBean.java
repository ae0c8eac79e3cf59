package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class StockHistoryRootBean {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean {
        private String createTime;
        private String createUserName;
        private String id;
        private int operateType;
        private int stockStatus;
        private String stockStatusStr;
        private String stockUserName;
        private int supplierOrgId;
        private String supplierOrgName;
        private double totalPrice;

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public String getId() {
            return id;
        }

        public int getOperateType() {
            return operateType;
        }

        public int getStockStatus() {
            return stockStatus;
        }

        public void setStockStatus(int stockStatus) {
            this.stockStatus = stockStatus;
        }

        public String getStockStatusStr() {
            return stockStatusStr;
        }

        public String getStockUserName() {
            return stockUserName;
        }

        public int getSupplierOrgId() {
            return supplierOrgId;
        }

        public String getSupplierOrgName() {
            return supplierOrgName;
        }

        public double getTotalPrice() {
            return totalPrice;
        }
    }
}
